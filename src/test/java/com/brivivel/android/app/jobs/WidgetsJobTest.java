/*
 * Tests three widgets in a plain Activity, without a server. The photo frame test draws the frame
 * onto bitmaps and reads the first grid line through ShadowCanvas. The choreographer is paused and
 * the looper moved on in 16 ms steps, so the crop animation can be seen halfway. The rounded image
 * test draws views and reads their RoundedDrawable. The list test lays out a RecyclerView and
 * reads its position through the Kotlin extension.
 */
package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brivivel.android.app.adapters.events.ListEventCardAdapter;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.widget.ListPosition;
import com.brivivel.android.app.widget.PhotoFrameLayout;
import com.brivivel.android.app.widget.RecyclerViewExtensionsKt;
import com.brivivel.android.app.widget.image.RoundedForegroundImageView;
import com.brivivel.android.app.widget.listeners.SwipeDirection;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;

/** The widgets, in an activity as a screen of the app would hold them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsJobTest {
    /**
     * JUnit creates the class again for each test, so each test gets a new activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void photoFrameAnimatesItsCropUnderTheGridAndReportsSwipes() {
        PhotoFrameLayout frame = new PhotoFrameLayout(activity);
        frame.updatePreview(new View(activity), 0.0);
        activity.setContentView(frame);
        frame.showGrid(true);
        // Runs the pending layout so width and height are no longer zero.
        idle();
        int width = frame.getWidth();
        int height = frame.getHeight();
        // The first grid line is vertical at a third of the width and spans the full height, in
        // white; with a width of 480 it runs from (160, 0) to (160, height).
        assertEquals(Arrays.asList(width / 3f, 0f, width / 3f, (float) height, (float) Color.WHITE), gridLine(frame));

        // Frames come as the clock moves on, so the crop can be seen on its way.
        ShadowChoreographer.setPaused(true);
        // The frame delay matches the 16 ms steps of frames, so each step yields one frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // At ratio 2.0 the line ends at width / 2, e.g. 240 for a width of 480.
        frame.updateCropRatio(2.0);
        frames(10);
        // After 10 frames, 160 ms, the line's end lies strictly between the target and the full
        // height, so the crop is still animating.
        float halfway = gridLine(frame).get(3);
        assertTrue(halfway + " of " + height, halfway > width / 2f && halfway < height);
        frame.setGridColor(Color.GREEN);
        // Fifteen more frames, 400 ms in all, and the line reaches width / 2 in the new colour.
        frames(15);
        assertEquals(Arrays.asList(width / 3f, 0f, width / 3f, width / 2f, (float) Color.GREEN), gridLine(frame));

        List<SwipeDirection> swipes = new ArrayList<>();
        frame.setOnSwipeListener(direction -> {
            swipes.add(direction);
            return Unit.INSTANCE;
        });
        // Four events 20 ms apart with x at 0.8, 0.6, 0.4 and 0.2 of the width, at half height: a
        // move of 60% of the width to the left. The test expects one LEFT, not one per move.
        long start = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, actions[i], width * (0.8f - 0.2f * i), height / 2f, 0));
        }
        assertEquals(Collections.singletonList(SwipeDirection.LEFT), swipes);
    }

    @Test
    public void roundedImageKeepsItsCornersOnlyForAnImageOfTheFramesShape() {
        // A LinearLayout as the screen, so both images sit side by side at their fixed size.
        LinearLayout screen = new LinearLayout(activity);
        activity.setContentView(screen);
        RoundedDrawable wide = drawnImage(screen, 100, 50);
        RoundedDrawable square = drawnImage(screen, 50, 50);
        // The 100x50 bitmap has the view's shape and gets CENTER_CROP with the 8 px corners. The
        // 50x50 one keeps FIT_CENTER and loses its corners.
        assertEquals(Arrays.asList(ImageView.ScaleType.CENTER_CROP, 8f), Arrays.asList(wide.getScaleType(), wide.getCornerRadius()));
        assertEquals(Arrays.asList(ImageView.ScaleType.FIT_CENTER, 0f), Arrays.asList(square.getScaleType(), square.getCornerRadius()));
    }

    @Test
    public void listPositionIsTheFirstVisibleRowAndItsOffset() {
        ListEventCardAdapter adapter = new ListEventCardAdapter(activity, false);
        // Thirty identical cards, enough rows for a scroll with an offset.
        adapter.setItems(Collections.nCopies(30, Event.create(EventCard.create("Meetup", null, null), false)));
        RecyclerView list = ListScreen.show(activity, adapter);
        list.setPadding(0, 10, 0, 0);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(5, -30);
        idle();
        assertEquals(new ListPosition(5, -30), RecyclerViewExtensionsKt.getListPosition(list));

        // For a staggered grid the extension gives null.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        assertNull(RecyclerViewExtensionsKt.getListPosition(list));
    }

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the given number of 16 ms frames. */
    private static void frames(int count) {
        // idleFor moves the clock 16 ms and runs what is due, once per frame.
        for (int i = 0; i < count; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The grid's first line as the frame draws it: start, end and colour. */
    private static List<Float> gridLine(View frame) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888));
        frame.draw(canvas);
        ShadowCanvas.LinePaintHistoryEvent line = shadowOf(canvas).getDrawnLine(0);
        // The colour is cast to float so all five values fit one List<Float>.
        return Arrays.asList(line.startX, line.startY, line.stopX, line.stopY, (float) line.paint.getColor());
    }

    /** The image of a bordered rounded view, 100x50, showing a bitmap of the given size, once drawn. */
    private RoundedDrawable drawnImage(ViewGroup screen, int width, int height) {
        // The view is FIT_CENTER with 8 px corners and a 10 px border before any image, so
        // whatever differs afterwards comes from the bitmap's shape.
        RoundedForegroundImageView view = new RoundedForegroundImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setCornerRadius(8f);
        view.setBorderWidth(10f);
        view.setImageBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        screen.addView(view, new LinearLayout.LayoutParams(100, 50));
        // Idle lays out the view before it is drawn onto a 100x50 bitmap; its drawable is read
        // only after that.
        idle();
        view.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        return (RoundedDrawable) view.getDrawable();
    }
}

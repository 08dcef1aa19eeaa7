// Drives the app under Robolectric as a user starts it: the server stand-in on the app's
// api_base_url, the launcher activity, the activities the app starts, waiting for the work the app
// does off the main thread, and the texts a screen shows. Used by the start command and the tests.
package com.brivivel.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.activities.ContentHostActivity;
import com.brivivel.android.app.activities.EventHomeActivity;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.stub.EventServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.yheriatovych.reductor.Cursor;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public final class AppDriver {

    private AppDriver() {
    }

    /** The server stand-in with the event of stubs/server/event.json, on the port the app calls. */
    public static EventServer startServer() throws IOException {
        return startServer(data -> { });
    }

    /** The same with the event's data as edit leaves it (in a temporary copy). */
    public static EventServer startServer(Consumer<ObjectNode> edit) throws IOException {
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data = (ObjectNode) mapper.readTree(new File("../stubs/server/event.json"));
        edit.accept(data);
        File copy = File.createTempFile("event", ".json");
        copy.deleteOnExit();
        mapper.writeValue(copy, data);
        return EventServer.start(port, copy.toPath());
    }

    /** Runs the server stand-in around each test, so that each test starts from the event's data. */
    public static class ServerRule extends ExternalResource {
        private EventServer server;

        @Override
        protected void before() throws IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }

        /** Serves the event's data as edit changes it from here on; a test calls it before it starts the app. */
        public void edit(Consumer<ObjectNode> edit) throws IOException {
            server.stop();
            server = startServer(edit);
        }
    }

    /** The launcher activity, once it lists the event's features. */
    public static EventHomeActivity launchHome(Intent intent) {
        EventHomeActivity home = Robolectric.buildActivity(EventHomeActivity.class, intent).setup().get();
        waitFor("the event home", () -> home.features.size() > 0);
        return home;
    }

    public static EventHomeActivity launchHome() {
        return launchHome(new Intent(RuntimeEnvironment.getApplication(), EventHomeActivity.class));
    }

    /**
     * Starts the app as the start command does: a first home loads the event, the hub settings and
     * the user's profile, as before a user opens a screen; then a home opens the content type with
     * its params.
     */
    public static Activity openContent(String contentType, Parcelable params) {
        EventHomeActivity first = launchHome();
        Cursor<GlobalAppState> app = BaseBrivivelApplication.getApp(first).getAppComponent().getAppStateCursor();
        waitFor("the hub settings and profile", () -> !first.appSettingsProvider.getHubSettings().equals(new HubSettings())
                && app.getState().userProfile().profile() != null);
        launchHome(new Intent(RuntimeEnvironment.getApplication(), EventHomeActivity.class)
                .putExtra(EventHomeActivity.EXTRA_OPEN_CONTENT_TYPE, contentType)
                .putExtra(EventHomeActivity.EXTRA_OPEN_CONTENT_PARAMS, params));
        return followStartedActivities();
    }

    /** Opens the home's first entry, the schedule "Conference"; its pager, before its data is in. */
    public static SchedulePagerFragment openSchedule() {
        launchHome().featuresView.performItemClick(null, 0, 0);
        return (SchedulePagerFragment) ((FragmentActivity) followStartedActivities())
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Creates the activities the app asked to start, in order; the last one, or null if none. */
    public static Activity followStartedActivities() {
        Activity shown = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            shown = Robolectric.buildActivity(ContentHostActivity.class, next).setup().get();
            idle(100);
        }
        return shown;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            idle(20);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    /**
     * Runs the main looper for a while, moving its clock on with the time waited, so that work of
     * other threads and work the app posts with a delay reach it.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lays the view out on a 480x800 screen. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The texts of the shown text views under root, in layout order, after laying it out. */
    public static List<String> texts(View root) {
        layout(root);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown view under root whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text, or the nearest view around it that takes clicks; fails if none is shown. */
    public static void click(View root, String text) {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("No \"" + text + "\" shown");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle(100);
    }

    /** The root view of the dialog shown last, or null when none is showing. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}

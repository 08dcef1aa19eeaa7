// The README's start command: runs the app's launcher activity under Robolectric (its Android host)
// with the server stand-in from stubs/server on the app's api_base_url, then prints the texts the
// screen shows and, where Robolectric's native graphics runs, saves it under target/screens/.
// Arguments (-Dstart.args): nothing (the event home), a home entry's name to open (e.g. "Conference"),
// or a content type and its params: SCHEDULE <featureId> <title>, SESSION <sessionId>,
// RECOMMENDED_SESSION <sessionId>, SPEAKER <speakerId> <featureId>, ATTENDEES, ATTENDEE <attendeeId>,
// MENTIONS, LIKES <threadId> [photo].
package com.brivivel.android.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.activities.EventHomeActivity;
import com.brivivel.android.app.fragments.schedule.ScheduleFeatureParams;
import com.brivivel.android.app.model.features.Feature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.params.LikesParams;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.stub.EventServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs as one JUnit test under Robolectric. start splits the arguments and starts the server
 * through AppDriver. contentParams turns the first argument into navigation params; if it builds
 * them, the content screen opens directly, and otherwise the home screen is launched and, when a
 * name was given, its matching entry is clicked. print then dumps the shown activity's texts, any
 * open dialog's texts and, if possible, a PNG. The server starts before contentParams because
 * RECOMMENDED_SESSION launches the home screen to read the loaded config, and it is stopped in
 * finally so a failed lookup still frees it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // An unset or blank property gives the list [""], so first is empty and the plain home
        // screen is shown; "SPEAKER s1 f1" gives [SPEAKER, s1, f1].
        List<String> args = Arrays.asList(System.getProperty("start.args", "").trim().split("\\s+"));
        String first = args.get(0);
        EventServer server = AppDriver.startServer();
        try {
            Parcelable params = contentParams(args);
            // A null params means the first argument is not a known content type, so it is treated
            // as a home entry's name (or as nothing).
            Activity shown = params != null ? AppDriver.openContent(first, params) : AppDriver.launchHome();
            if (params == null && !first.isEmpty()) {
                ListView list = ((EventHomeActivity) shown).featuresView;
                int position = 0;
                while (position < list.getCount() && !list.getItemAtPosition(position).toString().equals(String.join(" ", args))) position++;
                // The loop only ends at getCount when no item's toString equals the name.
                if (position == list.getCount()) throw new IllegalArgumentException("No home entry " + args);
                list.performItemClick(null, position, position);
                // A null result means no activity was started by the click, so the home screen
                // stays the one printed.
                Activity started = AppDriver.followStartedActivities();
                if (started != null) shown = started;
            }
            AppDriver.idle(3000);
            print(shown);
        } finally {
            server.stop();
        }
    }

    private static Parcelable contentParams(List<String> args) {
        switch (args.get(0)) {
            // The title is every argument after the feature id, e.g. "SCHEDULE f1 Day One" gives
            // id f1 and title "Day One"; too few arguments throw IndexOutOfBoundsException here
            // and in the other cases.
            case "SCHEDULE": return new ScheduleFeatureParams(args.get(1), String.join(" ", args.subList(2, args.size())));
            case "SESSION": return SessionParams.create(args.get(1));
            // Unlike SESSION, this passes the Session object found in the loaded config, not just
            // its id.
            case "RECOMMENDED_SESSION": return SessionParams.create(loadedSession(args.get(1)));
            case "SPEAKER": return new SpeakerParams(args.get(1), args.get(2));
            case "ATTENDEES":
            case "MENTIONS": return Empty.create();
            case "ATTENDEE": return new AttendeeParams(args.get(1));
            // The photo flag is true when any argument equals "photo", e.g. "LIKES t9 photo".
            case "LIKES": return new LikesParams(args.get(1), args.contains("photo"));
            default: return null;
        }
    }

    /** The session of the loaded config, which the app hands on when it opens a recommended session. */
    private static Session loadedSession(String id) {
        // Walks only schedule features, day by day, and returns the first session whose id
        // matches.
        for (Feature feature : AppDriver.launchHome().features) {
            if (!(feature instanceof ScheduleFeature)) continue;
            for (Day day : ((ScheduleFeature) feature).days()) {
                for (Session session : day.sessions()) {
                    if (session.id().equals(id)) return session;
                }
            }
        }
        throw new IllegalArgumentException("No session " + id);
    }

    private static void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        AppDriver.texts(root).forEach(System.out::println);
        // The latest dialog may already be dismissed, hence the isShowing check before printing
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog ==");
            AppDriver.texts(dialog.getWindow().getDecorView()).forEach(System.out::println);
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // createBitmap throws when the decor view has zero width or height, i.e. if it was
            // never laid out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // The file is named after the activity class, so a later run on the same screen
            // overwrites it.
            File file = new File(dir, activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== saved " + file.getAbsolutePath());
        }
    }
}

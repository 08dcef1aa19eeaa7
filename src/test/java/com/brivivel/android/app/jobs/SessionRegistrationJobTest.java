package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.OverlapConfirmationFragmentKt;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.RegistrationStatus;
import com.brivivel.stub.EventServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: a session's status on the schedule opens the user's tickets; registering a ticket for a
 * session that overlaps a registered one asks first, then the server swaps the two.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRegistrationJobTest {
    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void overlappedSessionReplacesTheRegisteredOne() {
        DayFragment day = RegistrationDriver.openSchedule().currentDayFragment();
        RegistrationDriver.tapStatus(day.recyclerView, "Growth panel");

        View sheet = RegistrationDriver.dialogRoot();
        RegistrationDriver.row(sheet.findViewById(R.id.recycler_view), "Ticket tk-100, Full pass").performClick();

        View overlap = RegistrationDriver.dialogRoot();
        List<String> texts = AppDriver.texts(overlap);
        assertTrue(texts.toString(), texts.contains("Coroutines deep dive") && texts.contains("Do not ask again"));
        RegistrationDriver.row(overlap.findViewById(R.id.recycler_view), "Do not ask again").performClick();
        overlap.findViewById(R.id.confirm_button).performClick();

        // The server freed the place the ticket held in the overlapped session.
        RecyclerView list = day.recyclerView;
        AppDriver.waitFor("the freed place", () -> AppDriver.texts(RegistrationDriver.row(list, "Coroutines deep dive")).contains("8 remaining"));
        RegistrationSession growthPanel = null;
        for (Object item : day.adapter.items) {
            if (item instanceof RegistrationSession && ((RegistrationSession) item).id().equals("s-205")) growthPanel = (RegistrationSession) item;
        }
        assertEquals(RegistrationStatus.REGISTERED_OPTIONAL, growthPanel.getStatus());
        assertTrue("default reminder", day.reminderController.isBookmarked(growthPanel));
        assertTrue(OverlapConfirmationFragmentKt.isDoNotAskAgainSelected(day.requireContext()));
    }
}

package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.stub.EventServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.ZoneId;

/**
 * Job 6: a ticket not yet registered for sessions is offered its registration from the schedule;
 * the user picks a session and completes, and the server takes the ticket's sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketRegistrationJobTest {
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
    public void offeredTicketRegistrationCompletes() {
        DayFragment day = RegistrationDriver.openSchedule().currentDayFragment();
        RegistrationDriver.tapStatus(day.recyclerView, "Accessible interfaces");
        View sheet = RegistrationDriver.dialogRoot();
        RegistrationDriver.row(sheet.findViewById(R.id.recycler_view), "Ticket tk-101, Workshop day").performClick();
        AppDriver.idle(300);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Available session", offer.getTitleView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();

        Activity registration = RegistrationDriver.nextActivity();
        AppDriver.waitFor("the ticket's sessions", () -> AppDriver.texts(registration).contains("Accessible interfaces"));
        assertEquals(!ZoneId.systemDefault().equals(ZoneId.of("Europe/Berlin")),
                AppDriver.texts(registration).contains("Time zone: Europe/Berlin +01:00"));
        RecyclerView list = registration.findViewById(R.id.recycler_view);
        RegistrationDriver.tapStatus(list, "Accessible interfaces");
        AppDriver.waitFor("the added session", () -> !AppDriver.texts(RegistrationDriver.row(list, "Accessible interfaces")).contains("20 remaining"));
        registration.findViewById(R.id.register_button).performClick();

        Activity completed = RegistrationDriver.nextActivity();
        assertTrue(registration.isFinishing());
        assertEquals(Arrays.asList("Registration completed", "A confirmation has been sent to ann.lee@example.com.", "Close"),
                AppDriver.texts(completed));
    }
}

package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.data.reductor.SchedulesKt;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.UserTicketsBottomSheetFragment;
import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.mvp.schedule.SchedulePresenterImpl;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.stub.EventServer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the tickets sheet of the schedule's title saves the picked ticket, and closes without tickets. */
@RunWith(RobolectricTestRunner.class)
public class TicketChoiceJobTest {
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
    public void pickedTicketIsSavedAndShown() {
        SchedulePagerFragment schedule = ScheduleScreen.open(AppDriver.launchHome()).schedule;
        UserTicketsBottomSheetFragment sheet = openSheet(schedule);
        assertEquals(Arrays.asList("Select ticket", "Ann Lee", "Ticket tk-100, Full pass", "✓",
                "Ann Lee", "Ticket tk-101, Workshop day"), AppDriver.texts(sheet.getDialog().getWindow().getDecorView()));

        sheet.recyclerView.getChildAt(1).performClick();
        AppDriver.waitFor("the sheet to close", () -> sheetOf(schedule) == null);
        ScheduleConfigsProvider configs = ((SchedulePresenterImpl) schedule.presenter).scheduleConfigsProvider;
        assertEquals("tk-101", configs.getConfig("schedule-main").getSelectedTicketId());
        AppDriver.waitFor("the picked ticket", () -> AppDriver.texts(schedule.requireView()).containsAll(Arrays.asList(
                "Workshop day, Ann Lee", "Choose your sessions")));

        // The user's tickets are gone, as after a new sign-in: the open sheet closes by itself.
        openSheet(schedule);
        Registration registration = configs.getConfig("schedule-main").getRegistration();
        configs.getDispatcher().dispatch(SchedulesKt.getScheduleActions().updateRegistration("schedule-main",
                new Registration(registration.getRegistrationEventId(), registration.getScheduleType(),
                        registration.getOverlapEnabled(), registration.getModificationEnabled(),
                        registration.getModificationEndDatetime(), registration.getShowRemainingSessions(),
                        Collections.emptyList(), registration.getSessions())));
        AppDriver.waitFor("the empty sheet to close", () -> sheetOf(schedule) == null);
    }

    private static UserTicketsBottomSheetFragment openSheet(SchedulePagerFragment schedule) {
        schedule.titleLayout.performClick();
        AppDriver.waitFor("the tickets", () -> sheetOf(schedule) != null && sheetOf(schedule).adapter.getItemCount() > 0);
        AppDriver.layout(sheetOf(schedule).recyclerView);
        return sheetOf(schedule);
    }

    private static UserTicketsBottomSheetFragment sheetOf(SchedulePagerFragment schedule) {
        return (UserTicketsBottomSheetFragment) schedule.getChildFragmentManager()
                .findFragmentByTag(UserTicketsBottomSheetFragment.TAG);
    }
}

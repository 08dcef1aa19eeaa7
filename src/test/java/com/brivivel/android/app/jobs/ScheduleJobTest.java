package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.EventHomeActivity;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.RegistrationStatus;
import com.brivivel.android.app.widget.ListPosition;
import com.brivivel.stub.EventServer;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 2: the schedule's days with the ticket's sessions, the mode switch, pull to refresh, the now
 * button and its tooltip, and the day and scroll position kept for the next opening. The screen is
 * AppDriver's 480x800 pixels, dense, so that a day's list scrolls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h400dp-xhdpi")
public class ScheduleJobTest {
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
    public void daysListTheTicketsSessionsAndReopenWhereLeft() throws Exception {
        EventHomeActivity home = AppDriver.launchHome();
        ScheduleScreen screen = ScheduleScreen.open(home);
        SchedulePagerFragment schedule = screen.schedule;
        DayFragment today = schedule.currentDayFragment();
        assertEquals(3, schedule.mTabs.getTabCount());
        assertEquals("day-2", today.getDayId());
        assertEquals("Full pass, Ann Lee", schedule.subtitleView.getText().toString());
        assertEquals(View.VISIBLE, screen.tooltip().getVisibility());
        ((LinearLayoutManager) today.recyclerView.getLayoutManager()).scrollToPositionWithOffset(4, 0);
        assertTrue(AppDriver.texts(today.getView()).containsAll(
                Arrays.asList("11:00 AM", "Accessible interfaces", "20 remaining")));
        assertEquals(RegistrationStatus.REGISTERED, ((RegistrationSession) today.adapter.items.get(1)).getStatus());

        schedule.filter.getTabAt(1).select();
        AppDriver.waitFor("the registered sessions", () -> ScheduleScreen.titles(today)
                .equals(Arrays.asList("Keynote", "Coroutines deep dive")));
        schedule.filter.getTabAt(0).select();

        // Another device of the user adds a session; pulling the list down brings it.
        BaseBrivivelApplication.getApp(home).getAppComponent().getRpcApi()
                .modifySessionsForTicket("reg-2030", "tk-100", "tok-100", Arrays.asList("s-102", "s-204", "s-203"))
                .toBlocking().first();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(schedule.swipeRefreshLayout)).onRefresh();
        AppDriver.waitFor("the added session", () -> today.adapter.items.stream().anyMatch(item ->
                item instanceof RegistrationSession && ((RegistrationSession) item).id().equals("s-203")
                        && ((RegistrationSession) item).getStatus() == RegistrationStatus.REGISTERED_OPTIONAL));

        schedule.mTabs.getTabAt(2).select();
        AppDriver.waitFor("tomorrow's sessions", () -> screen.day(2) != null && screen.day(2).sessionsLoaded);
        AppDriver.layout(screen.controller.get().getWindow().getDecorView());
        screen.day(2).recyclerView.scrollBy(0, 10_000);
        ListPosition left = screen.day(2).getListPosition();
        screen.close();

        ScheduleScreen reopened = ScheduleScreen.open(home);
        AppDriver.layout(reopened.controller.get().getWindow().getDecorView());
        assertEquals("day-3", reopened.schedule.currentDayFragment().getDayId());
        assertEquals(left, reopened.schedule.currentDayFragment().getListPosition());
        assertEquals(View.GONE, reopened.tooltip().getVisibility());

        reopened.schedule.mToolbar.getMenu().findItem(R.id.menu_scroll_now).getActionView().performClick();
        AppDriver.waitFor("today's page", () -> "day-2".equals(reopened.schedule.currentDayFragment().getDayId()));
    }
}

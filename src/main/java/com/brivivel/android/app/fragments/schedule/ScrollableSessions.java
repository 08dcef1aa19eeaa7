/*
 * Contract for schedule screens that page through days and scroll session lists. It exposes the
 * days adapter and the view pager, sets the current day and session, handles scroll events, and
 * restores a saved ScheduleViewPosition, reporting success or failure through onPositionRestored.
 */
package com.brivivel.android.app.fragments.schedule;

import androidx.viewpager.widget.ViewPager;

import com.brivivel.android.app.adapters.schedule.ScheduleDaysAdapter;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.ScheduleViewPosition;

public interface ScrollableSessions {

    int RESTORE_SESSION_LIST_POSITION_DELAY = 100;

    ScheduleDaysAdapter getAdapter();

    void setCurrentDaySession(Day day, Session session, boolean scrollToSelectedSession, boolean userInteraction);

    ViewPager getViewPager();

    void onScrolled(boolean first);

    void onPositionRestored(boolean success);

    void restorePosition(ScheduleViewPosition position, boolean iterateMoreThan1Day);

}

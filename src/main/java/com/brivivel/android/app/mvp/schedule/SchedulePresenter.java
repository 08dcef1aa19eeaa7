/*
 * Declares the schedule screen's contract. The view attaches with a schedule id, hands saved state
 * to onCreate, and reports day selection, empty days, list positions, the tooltip and mode
 * changes. The presenter replies with days, menu items, notifications, the now button, loading
 * state and a position to restore.
 */
package com.brivivel.android.app.mvp.schedule;

import android.os.Bundle;

import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

import org.threeten.bp.ZoneId;

/**
 * Presenter of a schedule screen: its days, mode, notifications, now button and saved position.
 */
public interface SchedulePresenter extends Presenter<SchedulePresenter.View> {

    void attachView(View view, String scheduleId);

    void onCreate(Bundle savedState);

    void onSelectedDayEmpty(boolean empty);

    void hideNoModificationNotification();

    void hideNoTicketNotification();

    void onDaySelected(Day day);

    void onSaveSessionListPosition(String scheduleId, String day, int position, int offset);

    void onTooltipShown();

    boolean wasTooltipShown();

    void reload();

    void scrollToNow();

    /**
     * The view sends a mode through updateScheduleRegistrationMode, and a mode reaches the view
     * through onUpdateScheduleRegistrationMode.
     */
    void updateScheduleRegistrationMode(ScheduleMode mode);

    interface View {
        /**
         * There is no schedule to show.
         */
        void openTimeline();

        /**
         * ticket is null unless the user has several tickets for the schedule.
         */
        void onShowSchedulePersonalInfo(ZoneId timeZone, RegistrationTicket ticket);

        void onRegistrationDidNotLaunched();

        void onRegisterForSessionsState(RegistrationTicket ticket);

        void onShowSchedule(List<Day> days);

        void onUpdateNowButton(boolean hasDayToday);

        void onShowBookmarks(boolean registrationRequired);

        void updateSearchMenuItem(boolean visible);

        void updateFilterMenuItem(List<Session> sessions, ScheduleFeature schedule);

        void restorePosition(ScheduleViewPosition position, boolean hasDayToday);

        /**
         * session is null for a day without sessions.
         */
        void setCurrentDaySession(Day day, Session session, boolean isNow, boolean isToday);

        void onUpdateScheduleRegistrationMode(ScheduleMode mode);

        void setLoading(boolean loading);

        void onHideNotification();

        /**
         * Each of the two notifications, modification disabled and no ticket, has its own hide
         * call on the presenter, while onHideNotification takes no kind.
         */
        void onShowModificationDisabledNotification();

        void onShowNoTicketNotification();
    }
}

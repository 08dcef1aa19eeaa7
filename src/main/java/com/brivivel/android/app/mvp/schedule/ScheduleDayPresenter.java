package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Presenter of one day of a schedule: its sessions for the selected ticket and the empty states.
 */
public interface ScheduleDayPresenter extends Presenter<ScheduleDayPresenter.View> {

    void attachView(View view, String dayId, String scheduleId);

    void logout();

    interface View {
        void showSessions(List<Session> sessions);

        void onRegistrationEnabled(boolean enabled);

        void onIndicatePastSessions(boolean indicate);

        /**
         * The user has no tickets; email is where they were sent.
         */
        void onTicketsEmpty(String email);

        void onTicketSessionsEmpty(boolean modificationDisabled, RegistrationTicket ticket);

        void onSessionsEmpty();

        void onLogout();
    }
}

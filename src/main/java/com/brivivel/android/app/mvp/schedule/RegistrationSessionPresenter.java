package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.Presenter;
import com.brivivel.android.app.utils.Reminder;

/**
 * Presenter of one session's registration status and reminder.
 */
public interface RegistrationSessionPresenter extends Presenter<RegistrationSessionPresenter.View> {

    /**
     * registeringTicketID is null unless the session is shown during a ticket's registration.
     */
    void attachView(View view, String sessionId, String registeringTicketID);

    void updateReminder(Reminder reminder, boolean registeredSessions);

    interface View {
        void showSession(RegistrationSession session, RegistrationTicket ticket, boolean hasMultipleTickets);

        void onRegistrationEnabled(boolean enabled);

        void showReminder(Reminder reminder);
    }
}

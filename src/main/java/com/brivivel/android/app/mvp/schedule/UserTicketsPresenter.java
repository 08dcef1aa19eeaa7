package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Presenter of the user's tickets for one schedule, one of which is selected.
 */
public interface UserTicketsPresenter extends Presenter<UserTicketsPresenter.View> {

    void attachView(View view, String scheduleId);

    void selectTicket(UserTicket ticket);

    interface View {
        void onTicketsReceived(List<UserTicket> tickets);

        void onTicketSelected();
    }
}

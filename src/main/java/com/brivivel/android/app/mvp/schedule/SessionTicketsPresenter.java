/*
 * Contract for a presenter bound to a view by an id, whose view is handed a list of session
 * tickets.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

public interface SessionTicketsPresenter extends Presenter<SessionTicketsPresenter.View>{

    void attachView(SessionTicketsPresenter.View view, String id);
    
    interface View {
        void onTicketsReceived(List<SessionTicket> tickets);
    }
    
}

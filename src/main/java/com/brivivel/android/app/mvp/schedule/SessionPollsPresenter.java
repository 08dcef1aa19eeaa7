/*
 * Declares the contract for one session's polls: the view attaches with the session id and
 * receives each update as a list of QuickPollTimeLineItem.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Presenter of the polls of one session.
 */
public interface SessionPollsPresenter extends Presenter<SessionPollsPresenter.View> {

    void attachView(View view, String sessionId);

    interface View {
        void onPollsUpdated(List<QuickPollTimeLineItem> polls);
    }
}

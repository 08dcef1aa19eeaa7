/*
 * Declares the contract for sessions recommended for one session: the view requests an update by
 * session id and reports shows, clicks and discards, and the presenter replies with sessions or
 * one to open.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Presenter of the sessions recommended for one session.
 */
public interface RecommendedSessionListPesenter extends Presenter<RecommendedSessionListPesenter.View> {

    void updateRecommendedSessions(String sessionId);

    void onRecommendedSessionShown(Session session);

    void onRecommendedSessionClicked(Session session);

    void onRecommendedSessionDiscarded(String sessionId);

    interface View {
        void onRecommendationsUpdated(List<Session> sessions);

        void openSession(Session session);
    }
}

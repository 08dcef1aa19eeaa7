package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.model.features.items.Session;

/**
 * Menu controller of session details; its reminder controller tells whether the session is
 * bookmarked.
 */
public class SessionMenuController extends BaseMenuController<Session> {

    public final SessionReminderController sessionReminderController;

    public SessionMenuController(SessionReminderController sessionReminderController) {
        this.sessionReminderController = sessionReminderController;
    }

    public SessionReminderController getSessionReminderController() {
        return sessionReminderController;
    }
}

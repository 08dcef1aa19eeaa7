package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.persistance.BriefcaseHelper;

/**
 * Tells whether a session is bookmarked: a schedule briefcase that is not hidden targets it. The
 * briefcases are read on every call, so the answer follows their latest state.
 */
public class SessionReminderController {

    public final BriefcaseHelper briefcaseHelper;

    public SessionReminderController(BriefcaseHelper briefcaseHelper) {
        this.briefcaseHelper = briefcaseHelper;
    }

    public boolean isBookmarked(Session session) {
        for (Object briefcase : briefcaseHelper.getBriefcases()) {
            if (briefcase instanceof ScheduleBriefcase) {
                ScheduleBriefcase scheduleBriefcase = (ScheduleBriefcase) briefcase;
                if (!scheduleBriefcase.isBriefcaseHidden()
                        && session.id().equals(scheduleBriefcase.getTargetId())) {
                    return true;
                }
            }
        }
        return false;
    }
}

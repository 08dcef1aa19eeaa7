package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Knows which items (speakers, followed attendees) are bookmarked: those targeted by a briefcase
 * that is not hidden. The set is read from the briefcases by update() and is empty before it.
 */
public class FollowBookmarkController {

    public final BriefcaseHelper briefcaseHelper;

    public Set<String> bookmarkedIds = Collections.emptySet();

    public FollowBookmarkController(BriefcaseHelper briefcaseHelper) {
        this.briefcaseHelper = briefcaseHelper;
    }

    public void update() {
        Set<String> ids = new HashSet<>();
        for (Briefcase<?> briefcase : briefcaseHelper.getBriefcases()) {
            if (!briefcase.isBriefcaseHidden()) {
                ids.add(briefcase.getTargetId());
            }
        }
        bookmarkedIds = ids;
    }

    public boolean isBookmarked(String id) {
        return bookmarkedIds.contains(id);
    }
}

package com.brivivel.android.app.persistance;

import com.brivivel.android.app.model.briefcase.Briefcase;

import java.util.Collections;
import java.util.List;

/**
 * Reads the stored briefcases (bookmarks and reminders).
 */
public class BriefcaseHelper {

    public final Persister persister;

    public BriefcaseHelper(Persister persister) {
        this.persister = persister;
    }

    /**
     * Reads from storage on the calling thread; an empty list when nothing is stored.
     */
    public List<Briefcase> getBriefcases() {
        List<Briefcase> briefcases = persister.load(StorageKeys.BRIEFCASES);
        return briefcases != null ? briefcases : Collections.emptyList();
    }
}

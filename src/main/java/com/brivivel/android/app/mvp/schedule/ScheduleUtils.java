package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.SessionExtensionsKt;

import org.threeten.bp.ZonedDateTime;

public final class ScheduleUtils {

    private ScheduleUtils() {
    }

    /**
     * Past sessions are marked while the event lasts: true when some session of a schedule has
     * not ended yet. Once every session is over, none is marked.
     */
    public static boolean shouldIndicatePastSessions(ConfigDetails config) {
        if (config == null) return false;
        ZonedDateTime now = ZonedDateTime.now();
        for (ScheduleFeature schedule : config.getFeaturesByClass(ScheduleFeature.class)) {
            for (Day day : schedule.days()) {
                for (Session session : day.sessions()) {
                    if (SessionExtensionsKt.zonedEndTime(session).isAfter(now)) return true;
                }
            }
        }
        return false;
    }
}

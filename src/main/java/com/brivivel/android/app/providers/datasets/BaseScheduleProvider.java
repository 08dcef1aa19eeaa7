/*
 * Answers schedule questions from the current app stage config: which schedule feature holds a
 * given session, whether a ticket covers a session, and whether a schedule takes registrations.
 * getScheduleForSession reads the config fresh from appConfigsProvider on each call.
 * scheduleConfigsProvider is stored but not read in this class.
 */
package com.brivivel.android.app.providers.datasets;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;

import java.util.List;

public class BaseScheduleProvider {

    public final AppConfigsProvider appConfigsProvider;
    public final ScheduleConfigsProvider scheduleConfigsProvider;

    public BaseScheduleProvider(AppConfigsProvider appConfigsProvider,
                                ScheduleConfigsProvider scheduleConfigsProvider) {
        this.appConfigsProvider = appConfigsProvider;
        this.scheduleConfigsProvider = scheduleConfigsProvider;
    }

    /**
     * Scans every day's sessions in turn and stops at the first id match. Days, sessions and
     * session ids must be non-null.
     */
    private boolean containsSession(ScheduleFeature scheduleFeature, String sessionId) {
        List<Day> days = scheduleFeature.days();
        for(Day d: days) {
            List<Session> sessions = d.sessions();
            for(Session s: sessions) {
                if (s.id().equals(sessionId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first matching schedule in feature order. Returns null when the config or its
     * data is missing, or when no schedule matches.
     */
    public ScheduleFeature getScheduleForSession(String sessionId) {
        AppStageConfig appStageConfig = appConfigsProvider.getAppStageConfig();
        if (appStageConfig != null && appStageConfig.data() != null) {
            List<ScheduleFeature> schedules = appStageConfig.data().getFeaturesByClass(ScheduleFeature.class);
            for(ScheduleFeature s: schedules) {
                if (containsSession(s, sessionId)) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * True when the session id is in either the included or the optional list.
     */
    public boolean isRegisteredSession(Session session, RegistrationTicket registrationTicket) {
        return registrationTicket.getIncludedSessions().contains(session.id())
                || registrationTicket.getOptionalSessions().contains(session.id());
    }

    /**
     * Needs both the flag and a non-null registration object.
     */
    public boolean isRegistrationEnabled(ScheduleFeature scheduleFeature) {
        return  scheduleFeature.forRegistration() && scheduleFeature.registration() != null;
    }

}

/*
 * Base presenter for the schedule screen. It binds a view to one schedule id and turns user
 * actions into calls on the schedule configs provider, shared preferences and app configs.
 * attachView must run first, because the id it stores is used by the per-schedule calls.
 * scrollToNow reads the schedule feature from the app stage config and takes the current time in
 * the schedule's zone. It hands that time to selectDaySession, which picks a day and a session and
 * pushes them to the view.
 */
package com.brivivel.android.app.mvp.schedule;

import android.content.SharedPreferences;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;

import java.util.List;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.Period;
import org.threeten.bp.ZoneId;

public abstract class SchedulePresenterImpl extends BasePresenter<SchedulePresenter.View>
        implements SchedulePresenter {

    /**
     * Preference key written by onTooltipShown and read by wasTooltipShown; an absent key reads as
     * false, meaning the tooltip has not been shown yet.
     */
    public static final String NOW_BUTTON_TOOLTIP_SHOWN_KEY = "now_button_tooltip_shown";

    public final SharedPreferences sharedPrefs;
    public final AppConfigsProvider appConfigsProvider;
    public final ScheduleConfigsProvider scheduleConfigsProvider;
    public final ScheduleProvider scheduleProvider;
    public final AppMetadataHelper appMetadataHelper;

    /**
     * The schedule this presenter works on, set by attachView and never null after it; the hide,
     * day-selection, mode and scrollToNow calls all pass it on.
     */
    public String scheduleId;

    public SchedulePresenterImpl(final SharedPreferences sharedPrefs,
                                 final AppConfigsProvider appConfigsProvider,
                                 final ScheduleConfigsProvider scheduleConfigsProvider,
                                 final ScheduleProvider scheduleProvider,
                                 final AppMetadataHelper appMetadataHelper) {
        this.sharedPrefs = sharedPrefs;
        this.appConfigsProvider = appConfigsProvider;
        this.scheduleConfigsProvider = scheduleConfigsProvider;
        this.scheduleProvider = scheduleProvider;
        this.appMetadataHelper = appMetadataHelper;
    }

    /**
     * Reports whether any day of the feature falls on the current date in the given zone. The loop
     * keeps going after a match, so the result is true if at least one day matches and false for a
     * feature with no days.
     */
    public boolean hasDayToday(ScheduleFeature feature, ZoneId timeZone){
        final LocalDate now = LocalDate.now(timeZone);
        boolean result = false;
        for (Day day : feature.days()) {
            if (day.date().equals(now)){
                result = true;
            }
        }
        return result;
    }

    @Override
    public void attachView(final SchedulePresenter.View view, final String scheduleId) {
        // A null id is stored as an empty string so the provider calls below never receive null;
        // the field is set before the view is handed to the base class.
        this.scheduleId = scheduleId == null ? "" : scheduleId;
        super.attachView(view);
    }

    @Override
    public void hideNoModificationNotification() {
        scheduleConfigsProvider.hideNoModificationNotification(scheduleId);
    }

    @Override
    public void hideNoTicketNotification() {
        scheduleConfigsProvider.hideNoTicketNotification(scheduleId);
    }

    @Override
    public void onDaySelected(final Day day) {
        scheduleConfigsProvider.saveSelectedDay(scheduleId, day.id());
    }

    @Override
    public void onSaveSessionListPosition(final String scheduleId, final String day,
                                          final int position, final int offset) {
        // This uses the scheduleId argument, not the field set in attachView.
        scheduleConfigsProvider.saveViewPosition(scheduleId, day, position, offset);
    }

    @Override
    public void onTooltipShown() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so wasTooltipShown sees true straight after this call.
        sharedPrefs.edit()
                .putBoolean(NOW_BUTTON_TOOLTIP_SHOWN_KEY, true)
                .apply();
    }

    @Override
    public void reload() {
        appConfigsProvider.reload();
        scheduleConfigsProvider.reloadSessionsStats();
    }

    @Override
    public void scrollToNow() {
        final ScheduleFeature scheduleFeature = appConfigsProvider
                .getAppStageConfig()
                .data()
                .getFeatureById(scheduleId);

        // ZoneId.of throws for an id it cannot parse, so the lookup runs inside errorSafeResult
        // with ZoneId.of("UTC") passed as the second argument.
        final ZoneId zoneId = Utils.errorSafeResult(
                () -> ZoneId.of(scheduleFeature.settings().timeZone()),
                ZoneId.of("UTC")
        );
        final LocalDateTime currentTime = LocalDateTime.now(zoneId);

        // Passing true tells setCurrentDaySession that this selection came from the now action.
        selectDaySession(scheduleFeature.days(), currentTime, true);

        Logbook.logNowButtonClick();
    }

    @Override
    public void updateScheduleRegistrationMode(ScheduleMode mode) {
        scheduleConfigsProvider.selectMode(scheduleId, mode);
    }

    @Override
    public boolean wasTooltipShown() {
        return sharedPrefs.getBoolean(NOW_BUTTON_TOOLTIP_SHOWN_KEY, false);
    }

    public boolean isRegistrationRequired(final ScheduleFeature schedule) {
        // True only for a social app whose schedule is not personalized and has registration
        // disabled; the && chain stops early, so scheduleProvider is asked only when the first two
        // checks pass.
        return appMetadataHelper.isSocial()
                && !schedule.isPersonalized()
                && !scheduleProvider.isRegistrationEnabled(schedule);
    }

    /**
     * Linear search that returns the first day whose id equals dayId, or null when none does;
     * equals is called on day.id(), so a null dayId simply matches nothing.
     */
    public Day findDayById(final List<Day> days, final String dayId) {
        for (final Day day : days) {
            if (day.id().equals(dayId)) {
                return day;
            }
        }

        return null;
    }

    /**
     * Chooses the first day in list order whose date is on or after dateTime's date, else the last
     * day. Within that day it takes the session that started most recently before dateTime, else
     * the day's first session. Example: with days one day before, one day after and three days
     * after dateTime, the first gives a negative period and is skipped, so the second is chosen.
     * Returns null and leaves the view untouched when days is empty.
     */
    public Day selectDaySession(final List<Day> days, final LocalDateTime dateTime, boolean isNow) {
        Day matchingDay = null;
        if (!days.isEmpty()) {
            for (final Day day : days) {
                final LocalDate dayDate = day.date();
                // Period.between is negative only when dayDate lies before dateTime's date, so a
                // day on the same date counts as a match.
                if (!Period.between(dateTime.toLocalDate(), dayDate).isNegative()) {
                    matchingDay = day;
                    break;
                }
            }
            // Every day lies in the past, so the schedule's last day is used.
            if (matchingDay == null) {
                matchingDay = days.get(days.size() - 1);
            }
        }

        if (matchingDay == null) {
            //Feature doesn't have days
            return null;
        }

        Session matchingSession = null;
        final List<Session> matchingDaySessions = matchingDay.sessions();
        if (!matchingDaySessions.isEmpty()) {
            // Example: sessions starting 09:00, 10:30 and 14:00 with dateTime 11:00 give gaps of 2
            // h and 30 min for the first two; the third is skipped as not before, and 10:30 wins.
            // A session starting exactly at dateTime is not before it and is ignored.
            long minimalTimeDiff = Long.MAX_VALUE;
            for (final Session session : matchingDaySessions) {
                if (session.startTime().isBefore(dateTime)) {
                    final long timeDiff = Duration.between(session.startTime(), dateTime).toMillis();
                    if (timeDiff < minimalTimeDiff) {
                        matchingSession = session;
                        minimalTimeDiff = timeDiff;
                    }
                }
            }
            // No session had started yet, so the first one in list order is used, which need not
            // be the earliest.
            if (matchingSession == null) {
                matchingSession = matchingDaySessions.get(0);
            }
        }

        final Day day = matchingDay;
        final Session session = matchingSession;
        // The last argument is true only when the chosen day is dateTime's own date; when a later
        // day or the last-day fallback is chosen it is false. session is null when the day has no
        // sessions.
        withView(view -> view.setCurrentDaySession(day, session, isNow, day.date().equals(dateTime.toLocalDate())));
        return matchingDay;
    }

}

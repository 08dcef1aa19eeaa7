/*
 * Shows the sessions of one schedule day, chooses empty-state messages from registration and
 * ticket data, and handles logout. attachView stores the day and schedule ids that attach reads.
 * attach pushes schedule updates into a BehaviorSubject. From that subject, one pipeline reports
 * whether registration is enabled and another turns each schedule into the day's sessions for the
 * selected ticket. A separate pipeline tells the view, from the app stage config, whether past
 * sessions should be marked.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class ScheduleDayPresenterImpl extends BasePresenter<ScheduleDayPresenter.View>
        implements ScheduleDayPresenter {

    public final AppConfigsProvider appConfigsProvider;

    public final ScheduleProvider scheduleProvider;

    public final UserProfileProvider userProfileProvider;

    public final RpcApi rpcApi;

    /**
     * Latest schedule, or null right after attach; onSessionListUpdated reads it directly.
     */
    public final BehaviorSubject<ScheduleFeature> scheduleObservable;

    public String dayId;
    public String scheduleId;
    /**
     * Holds the current logout request, so a repeated logout replaces the earlier one; it is added
     * to the view subscription and ends with the view.
     */
    public SerialSubscription logoutSubscription;

    public ScheduleDayPresenterImpl(AppConfigsProvider appConfigsProvider,
                                    ScheduleProvider scheduleProvider,
                                    UserProfileProvider userProfileProvider,
                                    RpcApi rpcApi) {

        this.appConfigsProvider = appConfigsProvider;
        this.scheduleProvider = scheduleProvider;
        this.userProfileProvider = userProfileProvider;
        this.rpcApi = rpcApi;

        scheduleObservable = BehaviorSubject.create();
    }

    @Override
    public void attach(View view, CompositeSubscription viewSubscription) {
        logoutSubscription = new SerialSubscription();
        viewSubscription.add(logoutSubscription);

        // startWith(null) clears any schedule kept from an earlier attach before fresh updates
        // arrive. The notNull filters downstream skip that null.
        viewSubscription.add(scheduleProvider.getScheduleUpdates(scheduleId)
                .subscribeOn(Schedulers.computation())
                .startWith((ScheduleFeature) null)
                .subscribe(scheduleObservable::onNext));

        // distinctUntilChanged means the view hears only when the enabled flag changes.
        viewSubscription.add(scheduleObservable
                .filter(RxUtils.notNull)
                .map(scheduleProvider::isRegistrationEnabled)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enabled -> withView(v -> v.onRegistrationEnabled(enabled))));

        // Equal consecutive session lists are skipped, so the view is not redrawn for an unchanged
        // day.
        viewSubscription.add(sessionsObservable()
                .subscribeOn(Schedulers.computation())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSessionListUpdated));

        // Also uses distinctUntilChanged, so the view is told only when the past-session flag
        // changes.
        viewSubscription.add(appConfigsProvider.appStageConfigUpdates()
                .map(config -> ScheduleUtils.shouldIndicatePastSessions(config.data()))
                .distinctUntilChanged()
                .subscribe(view::onIndicatePastSessions));
    }

    @Override
    public void attachView(View view, String dayId, String scheduleId) {
        this.dayId = dayId;
        // A null schedule id becomes an empty string before attach uses it to subscribe to
        // updates.
        this.scheduleId = scheduleId == null ? "" : scheduleId;

        super.attachView(view);
    }

    @Override
    public void logout() {
        // onLogout is called on the main thread after a successful result; errors are only
        // printed.
        logoutSubscription.set(rpcApi
                .logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> withView(View::onLogout),
                        Throwable::printStackTrace));
    }

    private void onSessionListUpdated(List<Session> sessions) {
        withView(v -> v.showSessions(sessions));

        // Chooses the empty-day message. A registration schedule with both a registration and a
        // profile gives onTicketsEmpty when there are no tickets, or otherwise
        // onTicketSessionsEmpty with the selected ticket and whether it can still be modified. Any
        // other case gives onSessionsEmpty.
        if (sessions.isEmpty()) {
            ScheduleFeature schedule = scheduleObservable.getValue();
            Profile profile = userProfileProvider.profile();
            Registration registration = scheduleProvider.getRegistration(schedule.id());

            if (schedule.forRegistration() && registration != null && profile != null) {
                if (registration.getTickets().isEmpty()) {
                    withView(v -> v.onTicketsEmpty(DataUtils.retrieveEmail(profile)));
                } else {
                    RegistrationTicket selectedTicket = scheduleProvider.getSelectedTicket(schedule);
                    boolean modificationDisabled = scheduleProvider.isRegistrationModificationDisabled(schedule, selectedTicket, registration);
                    withView(v -> v.onTicketSessionsEmpty(modificationDisabled, selectedTicket));
                }
            } else {
                withView(View::onSessionsEmpty);
            }
        }
    }

    /**
     * Maps each schedule emission to the sessions of dayId that the currently selected ticket
     * allows.
     */
    private Observable<List<Session>> sessionsObservable() {
        return scheduleObservable
                .filter(RxUtils.notNull)
                .map(schedule -> scheduleProvider
                        .getDaySessions(schedule, dayId, scheduleProvider.getSelectedTicket(schedule)));
    }

}

/*
 * Drives the screen for a single session in a schedule with registration. It shows the session
 * with its ticket, whether registration is enabled and the current reminder, and it stores
 * reminder choices. attachView records the session id, its schedule id and an optional ticket
 * being registered, all of which attach reads. attach feeds schedule updates into a
 * BehaviorSubject that several pipelines share, and reloads session stats every ten seconds while
 * the view is attached. When a registering ticket id is given, the shown session follows that
 * ticket's live updates instead of the schedule's selected ticket.
 */
package com.brivivel.android.app.mvp.schedule;

import android.util.Pair;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.RemindersProvider;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.datasets.TicketRegistrationProvider;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class RegistrationSessionPresenterImpl extends BasePresenter<RegistrationSessionPresenter.View>
        implements RegistrationSessionPresenter {

    public final ScheduleProvider scheduleProvider;

    public final ScheduleConfigsProvider scheduleConfigsProvider;

    public final TicketRegistrationProvider ticketRegistrationProvider;

    public final RemindersProvider remindersProvider;

    /**
     * Latest schedule. onSessionReceived and updateReminder read it with getValue and do nothing
     * while it is null.
     */
    public final BehaviorSubject<ScheduleFeature> scheduleObservable;

    public String sessionId;
    public String scheduleId;
    public String registeringTicketID;

    public RegistrationSessionPresenterImpl(ScheduleProvider scheduleProvider,
                                            ScheduleConfigsProvider scheduleConfigsProvider,
                                            TicketRegistrationProvider ticketRegistrationProvider,
                                            RemindersProvider remindersProvider) {
        this.scheduleProvider = scheduleProvider;
        this.scheduleConfigsProvider = scheduleConfigsProvider;
        this.ticketRegistrationProvider = ticketRegistrationProvider;
        this.remindersProvider = remindersProvider;

        scheduleObservable = BehaviorSubject.create();
    }

    private boolean isFutureSession(Session session) {
        // Now is taken in the session's own zone, so the LocalDateTime start time is compared on
        // the same clock.
        LocalDateTime now = LocalDateTime.now(session.settings().zoneId());
        return session.startTime().isAfter(now);
    }

    /**
     * Searches every day in turn and returns null when the id is not in this schedule.
     */
    private Session findSession(ScheduleFeature feature, String sessionId) {
        for (Day day : feature.days()) {
            for (Session session : day.sessions()) {
                if (session.id().equals(sessionId)) {
                    return session;
                }
            }
        }
        return null;
    }

    private boolean isFutureSession(ScheduleFeature scheduleFeature, String sessionId) {
        Session session = findSession(scheduleFeature, sessionId);
        return session != null && isFutureSession(session);
    }

    /**
     * Counts as registered when the selected ticket lists the session as either included or
     * optional.
     */
    private boolean isRegisteredOnSession(ScheduleFeature feature, String sessionId) {
        RegistrationTicket ticket = scheduleProvider.getSelectedTicket(feature);

        return ticket.getIncludedSessions().contains(sessionId)
                || ticket.getOptionalSessions().contains(sessionId);
    }

    private void onSessionReceived(RegistrationSession session, RegistrationTicket registrationTicket) {
        ScheduleFeature schedule = scheduleObservable.getValue();

        if (schedule != null) {
            boolean hasMultipleTickets = scheduleProvider.hasMultipleTickets(schedule);
            withView(view -> view.showSession(session,
                    registrationTicket,
                    hasMultipleTickets));
        }
    }

    /**
     * For each schedule with registration enabled, this follows the ticket stream and looks up the
     * session for every schedule and ticket pair. switchMap drops the ticket stream of an older
     * schedule. The lookup result can be null, which attach filters out.
     */
    private Observable<SessionTicket> sessionObservable() {
        return scheduleObservable.filter(RxUtils.notNull)
                .filter(scheduleProvider::isRegistrationEnabled)
                .switchMap(feature -> ticketObservable(feature).map(it -> new Pair<>(feature, it)))
                .map(it -> scheduleProvider.findRegistrationSession(it.first, sessionId, it.second));
    }

    private Observable<RegistrationTicket> ticketObservable(ScheduleFeature feature) {
        // A ticket being registered is followed through its live updates; otherwise the schedule's
        // selected ticket is emitted once.
        if (registeringTicketID != null) {
            return ticketRegistrationProvider.registeringTicketUpdates(registeringTicketID);
        } else {
            return Observable.just(scheduleProvider.getSelectedTicket(feature));
        }
    }

    @Override
    public void attachView(View view, String sessionId, String registeringTicketID) {
        this.sessionId = sessionId;
        // Falls back to an empty id when the schedule for this session cannot be resolved.
        this.scheduleId = Utils.nullSafe(() -> scheduleProvider.getScheduleForSession(sessionId).id(), "");
        this.registeringTicketID = registeringTicketID;

        attachView(view);
    }

    @Override
    public void updateReminder(Reminder reminder, boolean registeredSessions) {
        ScheduleFeature schedule = scheduleObservable.getValue();

        if (schedule != null) {
            // The registered-sessions flag sets one reminder for the whole schedule. Otherwise,
            // only a session that exists in this schedule and has not started yet gets a reminder.
            if (registeredSessions) {
                remindersProvider.setRegisteredSessionsReminder(schedule.id(), reminder);
            } else {
                Session session = findSession(schedule, sessionId);

                if (session != null && isFutureSession(session)) {
                    remindersProvider.setReminder(session, reminder);
                }
            }
        }
    }

    @Override
    public void attach(RegistrationSessionPresenter.View view, CompositeSubscription viewSubscription) {
        viewSubscription.add(scheduleProvider.getScheduleUpdates(scheduleId)
                .subscribe(scheduleObservable::onNext));

        // Reports the registration state for every non-null schedule, calling the captured view
        // directly.
        viewSubscription.add(scheduleObservable
                .filter(RxUtils.notNull)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feature -> view.onRegistrationEnabled(scheduleProvider.isRegistrationEnabled(feature))));

        viewSubscription.add(sessionObservable()
                .filter(RxUtils.notNull)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sessionTicket -> onSessionReceived(sessionTicket.getSession(), sessionTicket.getTicket())));

        // Reminder updates are followed only when registration is on, the user is registered for
        // the session and the session is still to come. A HIDDEN reminder is never passed to the
        // view.
        viewSubscription.add(scheduleObservable.filter(scheduleProvider::isRegistrationEnabled)
                .subscribeOn(Schedulers.computation())
                .filter(RxUtils.notNull)
                .filter(schedule -> isRegisteredOnSession(schedule, sessionId))
                .filter(schedule -> isFutureSession(schedule, sessionId))
                .flatMap(schedule -> remindersProvider.getReminderUpdates(sessionId))
                .filter(reminder -> reminder != Reminder.HIDDEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reminder -> withView(v -> v.showReminder(reminder))));

        // reload session stats on a 10 second timer
        viewSubscription.add(Observable.interval(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> scheduleConfigsProvider.reloadSessionsStats()));
    }
}

/*
 * Streams a schedule's registration tickets to the view, each flagged as selected or not, and
 * records the ticket the user picks. attachView stores the schedule id and attach then subscribes
 * with it, so attachView must come first. Only schedule updates with registration enabled produce
 * a list; a stream error shows an empty list instead.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class UserTicketsPresenterImpl extends BasePresenter<UserTicketsPresenter.View>
                                      implements UserTicketsPresenter{

    public final ScheduleProvider scheduleProvider;
    public final ScheduleConfigsProvider scheduleConfigsProvider;
    public String scheduleId;
    
    public UserTicketsPresenterImpl(ScheduleProvider scheduleProvider,
                                    ScheduleConfigsProvider scheduleConfigsProvider) {
        this.scheduleProvider = scheduleProvider;
        this.scheduleConfigsProvider = scheduleConfigsProvider;
    }

    @Override
    public void attach(final UserTicketsPresenter.View view, CompositeSubscription subscription){
        loadUserTickets(subscription);
    }

    @Override
    public void attachView(UserTicketsPresenter.View view, String id) {
        // A null id is stored as an empty string before the view is attached, so the schedule
        // lookup never receives null.
        scheduleId = id == null ? "" : id;
        attachView(view);
    }

    public void loadUserTickets(final CompositeSubscription subscription) {
        // Every schedule update whose registration is enabled rebuilds the whole ticket list. The
        // mapping runs before observeOn, so only delivery to the view moves to the main thread.
        subscription.add(scheduleProvider
                .getScheduleUpdates(scheduleId)
                .filter(scheduleProvider::isRegistrationEnabled)
                .map(this::createUserTickets)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTicketsReceived
                 , this::onTicketsNotFound));
    }
    
    @Override
    public void selectTicket(UserTicket ticket) {
        // The choice is stored before the view is told, so the view's onTicketSelected runs after
        // the provider has it.
        scheduleConfigsProvider.selectTicket(ticket.getTicket());
        withView(UserTicketsPresenter.View::onTicketSelected);
    }

    private List<UserTicket> createUserTickets(ScheduleFeature schedule){
        List<UserTicket> tickets = new ArrayList<>();

        RegistrationTicket selectedTicket = scheduleProvider.getSelectedTicket(schedule);

        for(RegistrationTicket registrationTicket : scheduleProvider.getRegistration(schedule.id()).getTickets()){
            // equals decides the flag; when selectedTicket is null, equals(null) is false under
            // the Object contract, so no ticket is flagged.
            boolean isSelectedTicket = registrationTicket.equals(selectedTicket);
            UserTicket ticket = new UserTicket(registrationTicket, isSelectedTicket);
            tickets.add(ticket);
        }

        return tickets;
    }
    
    private void onTicketsReceived(final List<UserTicket> tickets){
        withView(view -> view.onTicketsReceived(tickets));
    }

    private void onTicketsNotFound(final Throwable error) {
        Timber.w(error, "No tickets");
        // The failure is logged and the view gets an empty list rather than nothing.
        withView(view -> view.onTicketsReceived(Collections.emptyList()));
    }
}

/*
 * Backs a mention picker. attach subscribes the view to hub settings updates and creates a serial
 * slot for searches. loadAttendee turns typed mention text into a type-ahead API search and shows
 * the results or a loading error. The slot holds one search at a time, so a new search cancels the
 * previous one and stale results are not delivered. Selection and close are forwarded to the view.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class MentionAttendeesPresenterImpl extends BasePresenter<MentionAttendeesPresenter.View>
        implements MentionAttendeesPresenter {

    public final AppSettingsProvider appSettingsProvider;
    public final RpcApi rpcApi;

    /**
     * Setting a new subscription here unsubscribes the previous one. It is added to the attach
     * container, so detaching also cancels a pending search.
     */
    public SerialSubscription attendeesSearchSub;

    public MentionAttendeesPresenterImpl(AppSettingsProvider appSettingsProvider, RpcApi rpcApi) {
        super();
        this.appSettingsProvider = appSettingsProvider;
        this.rpcApi = rpcApi;
    }

    @Override
    public void attach(MentionAttendeesPresenter.View view, CompositeSubscription subscription) {
        attendeesSearchSub = new SerialSubscription();
        subscription.add(attendeesSearchSub);

        subscription.add(appSettingsProvider
                .hubSettingsUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setAttendeesSettings));
    }

    @Override
    public void attendeeClicked(AttendeeStripped attendeeStripped) {
       withView(view -> view.onAttendeeSelected(attendeeStripped));
    }

    @Override
    public void closeClicked() {
        withView(View::closeView);
    }

    @Override
    public void loadAttendee(String input) {
        // Empty input, for example after the mention character is deleted, closes the picker.
        if (input.length() == 0) {
            withView(View::closeView);
            return;
        }

        // drop the leading mention character
        String text = input.subSequence(1, input.length()).toString().trim();
        // For example, "@jo " becomes "jo" and is searched. "@" or "@  " becomes empty and shows
        // an empty list without any request.
        if (text.length() > 0) {
            Observable<List<AttendeeStripped>> attendeeSearch = rpcApi
                    .attendeeTypeAheadSearch(text, 50)
                    .distinct(attendees -> attendees)
                    .observeOn(AndroidSchedulers.mainThread());

            // Errors only show the loading error; the slot then holds a finished subscription
            // until the next search replaces it.
            attendeesSearchSub.set(attendeeSearch.subscribe(
                    attendees -> withView(view -> view.showAttendees(attendees)),
                    throwable -> withView(View::showLoadingError)));
        } else {
            withView(view -> view.showAttendees(Collections.emptyList()));
        }
    }
}

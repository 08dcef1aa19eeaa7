/*
 * Shows who liked a timeline post or photo, listing the current user first and the rest by badge
 * name. refresh fetches the thread, keeps the attendees of likes that are not hidden, and pushes
 * that list into the updates subject. subscribeToLikes, run from attach, combines each list with
 * the latest current attendee, drops banned likers, sorts the rest and hands the result to the
 * view on the main thread. attach must run before refresh, because refresh writes into the
 * SerialSubscription that subscribeToLikes creates.
 */
package com.brivivel.android.app.mvp.post;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.internal.util.UtilityFunctions;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class LikesListPresenterImpl extends BasePresenter<LikesListPresenter.View> implements LikesListPresenter {

    public final AppSettingsProvider appSettingsProvider;
    public final UserAttendeeProvider userAttendeeProvider;
    public final RpcApi rpcApi;

    /**
     * Carries each fetched list from refresh to the view pipeline. As a PublishSubject it keeps no
     * value, so a list pushed before subscribeToLikes subscribes is lost.
     */
    public final PublishSubject<List<Attendee>> updates = PublishSubject.create();

    /**
     * Holds the current refresh request. Setting a new one unsubscribes the previous one, so only
     * the latest refresh reaches updates. It is added to the view's CompositeSubscription, so it
     * ends with the view.
     */
    public SerialSubscription innerSubscription;

    public LikesListPresenterImpl(UserAttendeeProvider userAttendeeProvider,
                                  AppSettingsProvider appSettingsProvider,
                                  RpcApi rpcApi) {

        this.userAttendeeProvider = userAttendeeProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.rpcApi = rpcApi;
    }

    @Override
    public void attach(View view, CompositeSubscription viewSubscription) {
        subscribeToLikes(viewSubscription);
    }

    @Override
    public void refresh(String threadId, boolean isPhoto) {
        // Both endpoints yield a thread whose likes become one list per response: hidden likes are
        // dropped and each remaining like is mapped to its attendee.
        Observable<List<Attendee>> innerUpdates =
                (isPhoto ? rpcApi.fetchTimelinePhotoThread(threadId)
                        : rpcApi.fetchTimelinePostThread(threadId))
                    .concatMap(it ->
                        Observable.from(it.likes)
                                .filter(l -> !l.hidden.status())
                                .map(like -> like.attendee)
                                .toList());

        // An error hides the progress indicator and is not passed into `updates`, which would end
        // it and the view subscription for every later refresh.
        innerSubscription.set(innerUpdates.observeOn(AndroidSchedulers.mainThread())
                .subscribe(updates::onNext, error -> withView(View::hideProgress)));
    }

    public void subscribeToLikes(CompositeSubscription viewSubscription) {
        innerSubscription = new SerialSubscription();
        viewSubscription.add(innerSubscription);

        // combineLatest re-sorts whenever either the current attendee or the like list changes,
        // once both have emitted at least once. For example, likers Zoe, Amy and the current user
        // Bob come out as Bob, Amy, Zoe.
        viewSubscription.add(Observable.combineLatest(userAttendeeProvider.attendeeObservable(),
                updates, (attendee, list) ->
                    Observable.from(list)
                            .filter(liker -> !liker.banned())
                            .toSortedList(buildAttendeeComparator(attendee)))
                // flatten the sorted lists produced by the combiner
                .flatMap(UtilityFunctions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list ->
                        withView(v ->
                                v.updateLikes(appSettingsProvider.getHubSettings(), list)),
                        error ->
                                withView(v ->
                                        v.hideProgress())));
    }

    /**
     * Puts the current attendee before everyone else and orders the rest by badge name. With a
     * null attendee, only the name comparison applies.
     */
    private Func2<Attendee, Attendee, Integer> buildAttendeeComparator(final Attendee attendee) {
        return (fst, snd) -> {
            if (attendee != null && fst.id().equals(attendee.id())) {
                return -1;
            } else if (attendee != null && snd.id().equals(attendee.id())) {
                return 1;
            } else {
                return fst.badge().attrs().name().compareTo(snd.badge().attrs().name());
            }
        };
    }
}

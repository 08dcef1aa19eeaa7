/*
 * Loads the polls of one session and passes the visible ones to the view. attachView stores the
 * session id and attach then starts the request with it, so attachView must come first; attach
 * itself does not use its view argument.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.timeline.quickpoll.PollDataUtils;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SessionPollsPresenterImpl extends BasePresenter<SessionPollsPresenter.View>
                                       implements SessionPollsPresenter{

    public final RpcApi rpcApi;
    public String sessionId;

    public SessionPollsPresenterImpl(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }

    @Override
    public void attach(SessionPollsPresenter.View view, CompositeSubscription subscription) {
        loadPolls(subscription);
    }

    @Override
    public void attachView(SessionPollsPresenter.View view, String id) {
        this.sessionId = id;
        super.attachView(view);
    }

    public void loadPolls(final CompositeSubscription subscription) {
        //load the list of polls for the current session
        subscription.add(rpcApi.pollsForSession(sessionId)
                .concatMap(response -> {
                    //filter out hidden polls
                    return Observable.from(response.items)
                            .filter(PollDataUtils.nonHidden)
                            .toList();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //final unwrapped list
                .subscribe(polls -> {
                    withView(v -> v.onPollsUpdated(polls));
                }, e -> {
                    // Errors are only logged; the view receives no update.
                    Timber.w(e, "Error while fetching/processing polls for session");
                }));
    }

}

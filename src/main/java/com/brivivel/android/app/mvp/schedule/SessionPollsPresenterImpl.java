package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.timeline.quickpoll.PollDataUtils;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import f.d.a.a.n.j.k0;

import q.a.a;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the polls of one session and hands the list to the view.
 */
public class SessionPollsPresenterImpl extends BasePresenter<SessionPollsPresenter.View>
                                       implements SessionPollsPresenter{

    public final RpcApi rpcApi;
    public String sessionId;

    public SessionPollsPresenterImpl(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }

    @Override
    public void attach(SessionPollsPresenter.View view, CompositeSubscription subscription) {
        // The view argument is not used. attachView(view, id) must run first, or sessionId is
        // still null when the request is built.
        loadPolls(subscription);
    }

    @Override
    public void attachView(SessionPollsPresenter.View view, String id) {
        // Unlike the schedule presenters, a null id is stored as it is.
        this.sessionId = id;
        super.attachView(view);
    }

    public void loadPolls(final CompositeSubscription subscription) {
        //load the list of polls for the current session
        subscription.a(rpcApi.pollsForSession(sessionId)
                .b(response -> {
                    //filter out hidden polls
                    return Observable.a(response.items)
                            .e(PollDataUtils.nonHidden)
                            .x();
                })
                .b(p.v.a.d())
                .a(p.o.c.a.a())
                //final unwrapped list
                .a(polls -> {
                    withView(new k0(polls));
                }, e -> {
                    // On error the view gets no call and keeps what it showed before.
                    a.d.a(e, "Error while fetching/processing polls for session");
                }));
    }

}

/*
 * Shared lifecycle for presenters. attachView stores the view, drops any earlier subscriptions,
 * creates a fresh CompositeSubscription and hands it to the subclass's attach. detachView
 * unsubscribes that container and clears the view. withView runs an action only while a view is
 * attached.
 */
package com.brivivel.android.app.mvp;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<View> implements Presenter<View> {
    public View view;
    public CompositeSubscription subscription;

    public View getView() {
        return view;
    }

    public abstract void attach(View view, CompositeSubscription subscription);

    @Override
    public void attachView(View view) {
        this.view = view;
        // Releases a previous attachment's streams so a second attachView without detachView does
        // not leave duplicate subscriptions running.
        unsubscribe();
        subscription = new CompositeSubscription();
        attach(view, subscription);
    }

    @Override
    public void detachView() {
        unsubscribe();
        this.view = null;
    }

    private void unsubscribe() {
        if (subscription != null) {
            // releases everything collected since the last attach
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Callbacks arriving after detachView see a null view and are skipped silently.
     */
    public void withView(Action1<View> action) {
        View view = getView();
        if (view != null) {
            action.call(view);
        }
    }
}

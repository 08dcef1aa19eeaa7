/*
 * Pushes app colors from a reductor cursor to the view. On each attach it turns the cursor into an
 * observable, moves emissions onto the Android main thread and forwards each color set to
 * setAppColors. The subscription lives in the per-attach container, so detaching stops updates.
 */
package com.brivivel.android.app.mvp;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ColorsPresenterImpl extends BasePresenter<ColorsPresenter.View> implements ColorsPresenter {
    public final Cursor<AppearanceSettings.Colors> colorsCursor;

    public ColorsPresenterImpl(Cursor<AppearanceSettings.Colors> colorsCursor) {
        this.colorsCursor = colorsCursor;
    }

    public void subscribeToColors(CompositeSubscription subscription) {
        subscription.add(RxUtils.asObservable(colorsCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(colors -> withView(view -> view.setAppColors(colors))));
    }

    @Override
    public void attach(View view, CompositeSubscription subscription) {
        subscribeToColors(subscription);
    }
}

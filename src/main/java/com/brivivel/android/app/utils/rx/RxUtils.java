package com.brivivel.android.app.utils.rx;

import com.yheriatovych.reductor.Cancelable;
import com.yheriatovych.reductor.Cursor;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class RxUtils {

    /**
     * True for every non-null value.
     */
    public static final Func1<Object, Boolean> notNull = NotNullPredicate.INSTANCE;

    private RxUtils() {
    }

    /**
     * The cursor's current state, then each new state; unsubscribing stops listening. A slow
     * subscriber gets the latest state.
     */
    public static <T> Observable<T> asObservable(final Cursor<T> cursor) {
        return Observable.create(emitter -> {
            emitter.onNext(cursor.getState());
            final Cancelable cancelable = cursor.subscribe(emitter::onNext);
            emitter.setCancellation(cancelable::cancel);
        }, Emitter.BackpressureMode.LATEST);
    }
}

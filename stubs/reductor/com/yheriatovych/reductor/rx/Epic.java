// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor.rx;

import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Store;

import rx.Observable;

/** Turns the stream of dispatched actions into objects to dispatch. */
public interface Epic<S> {
    Observable<Object> run(Observable<Action> actions, Store<S> store);
}

// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor.rx;

import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Dispatcher;
import com.yheriatovych.reductor.Middleware;
import com.yheriatovych.reductor.Store;

import rx.subjects.PublishSubject;

/** Runs an epic on every action after it passed the rest of the chain, and dispatches what the epic emits. */
public class EpicMiddleware<S> implements Middleware<S> {
    private final Epic<S> epic;

    public EpicMiddleware(Epic<S> epic) {
        this.epic = epic;
    }

    @Override
    public Dispatcher create(Store<S> store, Dispatcher nextDispatcher) {
        PublishSubject<Action> actions = PublishSubject.create();
        epic.run(actions, store).subscribe(store::dispatch);
        return action -> {
            nextDispatcher.dispatch(action);
            if (action instanceof Action) {
                actions.onNext((Action) action);
            }
        };
    }
}

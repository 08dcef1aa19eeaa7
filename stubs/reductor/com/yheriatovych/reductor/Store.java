// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the state: a dispatched object passes the middleware in the given order, then an Action is
 * reduced and every subscriber hears the new state.
 */
public class Store<S> implements Dispatcher, Cursor<S> {
    private final Reducer<S> reducer;
    private final List<StateChangeListener<S>> listeners = new CopyOnWriteArrayList<>();
    private final Dispatcher dispatcher;
    private volatile S state;

    @SafeVarargs
    public Store(Reducer<S> reducer, S initialState, Middleware<S>... middleware) {
        this.reducer = reducer;
        this.state = initialState;
        Dispatcher next = this::reduce;
        for (int i = middleware.length - 1; i >= 0; i--) {
            next = middleware[i].create(this, next);
        }
        this.dispatcher = next;
    }

    private void reduce(Object action) {
        if (!(action instanceof Action)) return;
        S newState;
        synchronized (this) {
            newState = reducer.reduce(state, (Action) action);
            if (newState == state) return;
            state = newState;
        }
        for (StateChangeListener<S> listener : listeners) {
            listener.onStateChanged(newState);
        }
    }

    @Override
    public void dispatch(Object action) {
        dispatcher.dispatch(action);
    }

    @Override
    public S getState() {
        return state;
    }

    @Override
    public Cancelable subscribe(StateChangeListener<S> listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }
}

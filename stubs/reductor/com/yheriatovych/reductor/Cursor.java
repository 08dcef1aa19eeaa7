// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor;

/** Read access to a state and its changes. */
public interface Cursor<S> {
    S getState();

    Cancelable subscribe(StateChangeListener<S> listener);
}

// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor;

/** Computes the next state from the current one and an action. */
public interface Reducer<S> {
    S reduce(S state, Action action);
}

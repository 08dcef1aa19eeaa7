// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor;

/** Picks a part of a state. */
public interface Selector<P, S> {
    S select(P state);
}

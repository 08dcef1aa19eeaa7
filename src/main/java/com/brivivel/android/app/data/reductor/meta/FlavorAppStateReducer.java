package com.brivivel.android.app.data.reductor.meta;

import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Reducer;

/**
 * The slice a build flavour may add to the global state. This flavour keeps nothing in it.
 */
public class FlavorAppStateReducer implements Reducer<FlavorAppStateReducer.State> {

    public static final class State {
    }

    @Override
    public State reduce(State state, Action action) {
        return state == null ? new State() : state;
    }
}

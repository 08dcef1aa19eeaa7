// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor.rx;

import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

/** Lets through the actions of one type. */
public class ActionTypeFilter implements Func1<Action, Boolean> {
    private final String type;

    public ActionTypeFilter(String type) {
        this.type = type;
    }

    @Override
    public Boolean call(Action action) {
        return type.equals(action.type);
    }
}

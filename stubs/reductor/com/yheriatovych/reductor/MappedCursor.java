// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor;

/** A cursor over the part of a parent cursor's state that a selector picks; it tells only of changes of that part. */
public class MappedCursor<P, S> implements Cursor<S> {
    private final Cursor<P> parent;
    private final Selector<P, S> selector;

    public MappedCursor(Cursor<P> parent, Selector<P, S> selector) {
        this.parent = parent;
        this.selector = selector;
    }

    @Override
    public S getState() {
        P state = parent.getState();
        return state == null ? null : selector.select(state);
    }

    @Override
    public Cancelable subscribe(StateChangeListener<S> listener) {
        Object[] last = {getState()};
        return parent.subscribe(state -> {
            S selected = state == null ? null : selector.select(state);
            if (selected != last[0]) {
                last[0] = selected;
                listener.onStateChanged(selected);
            }
        });
    }
}

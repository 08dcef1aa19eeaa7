// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor;

/** Wraps the next dispatcher of the chain; the last one reduces the store's state. */
public interface Middleware<S> {
    Dispatcher create(Store<S> store, Dispatcher nextDispatcher);
}

// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor;

public interface Dispatcher {
    void dispatch(Object action);
}

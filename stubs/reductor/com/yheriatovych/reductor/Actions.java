// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor;

/** Gives the implementation of an action creator interface: the class named like it with the suffix _AutoImpl. */
public final class Actions {
    private Actions() {
    }

    public static <T> T from(Class<T> actionCreator) {
        String name = actionCreator.getName() + "_AutoImpl";
        try {
            return actionCreator.cast(Class.forName(name, true, actionCreator.getClassLoader())
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No action creator " + name, e);
        }
    }
}

// Stand-in for Reductor (com.yheriatovych.reductor), which no registry serves: written from this app's callers only.
package com.yheriatovych.reductor.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an interface whose methods create actions; its implementation is the class X_AutoImpl. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ActionCreator {

    /** The type string of the action a method creates. */
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.METHOD)
    @interface Action {
        String value();
    }
}

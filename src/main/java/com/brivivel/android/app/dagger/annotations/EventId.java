package com.brivivel.android.app.dagger.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The id of the event whose stage is injected.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface EventId {
}

package com.brivivel.android.app.dagger.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The event id that briefcases and reminders of a stage are stored under.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface BriefcaseEventId {
}

package com.brivivel.android.app.model.timeline.quickpoll;

import rx.functions.Func1;

public final class PollDataUtils {

    /**
     * Keeps the polls whose hidden status is not set.
     */
    public static final Func1<QuickPollTimeLineItem, Boolean> nonHidden = item -> !item.hidden.status();

    private PollDataUtils() {
    }
}

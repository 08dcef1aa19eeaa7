package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.model.Hidden;

/**
 * A quick poll as a timeline item.
 */
public class QuickPollTimeLineItem {

    public Hidden hidden;
}

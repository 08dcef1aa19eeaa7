package com.brivivel.android.app.model.timeline.quickpoll;

import java.util.List;

/**
 * The quick polls of a session.
 */
public class QuickPollsResponse {

    public List<QuickPollTimeLineItem> items;
}

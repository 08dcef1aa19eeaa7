package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;

/**
 * One like of a thread and the attendee who gave it.
 */
public class Like {

    public Hidden hidden;

    public Attendee attendee;
}

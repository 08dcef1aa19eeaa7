package com.brivivel.android.app.model.timeline;

import java.util.List;

/**
 * A timeline post or photo thread; only its likes are read.
 */
public class ThreadResponse {

    public List<Like> likes;
}

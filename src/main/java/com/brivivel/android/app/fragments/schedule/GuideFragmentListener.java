package com.brivivel.android.app.fragments.schedule;

/**
 * The type of host that guide item screens answer to. The session details screens need no call
 * on their host yet, so it declares none.
 */
public interface GuideFragmentListener {
}

/*
 * Ties the session details views of a BaseSessionFragment to its fields in the constructor and
 * clears them in unbind. The polls row is also kept in pollsLayoutView, so unbind can still reach
 * it to remove the click listener after the fragment's field is nulled. Every lookup is required:
 * a missing view makes the constructor throw with the field name in the message.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Binds the session details views: place, tracks, speakers and the polls row, whose click goes to
 * onPollsClick.
 */
public class BaseSessionFragment_ViewBinding implements Unbinder {
  public BaseSessionFragment target;

  public View pollsLayoutView;

  public BaseSessionFragment_ViewBinding(final BaseSessionFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.mPlaceTextView = Utils.findRequiredViewAsType(source, R.id.place, "field 'mPlaceTextView'", TextView.class);
    fragment.mTracksFlowLayout = Utils.findRequiredViewAsType(source, R.id.tracks_layout, "field 'mTracksFlowLayout'", FlowLayout.class);
    fragment.mSpeakersLayout = Utils.findRequiredViewAsType(source, R.id.speakers_layout, "field 'mSpeakersLayout'", LinearLayout.class);
    // The description names both the field and the click method, so a missing polls row reports
    // both.
    view = Utils.findRequiredView(source, R.id.polls_layout, "field 'mPollsLayout' and method 'onPollsClick'");
    fragment.mPollsLayout = view;
    pollsLayoutView = view;
    // The debouncing listener ignores further clicks until its reset has been posted, so a quick
    // double tap calls onPollsClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onPollsClick();
      }
    });
    fragment.vPollsTitle = Utils.findRequiredViewAsType(source, R.id.polls_title, "field 'vPollsTitle'", TextView.class);
    fragment.vPollsIcon = Utils.findRequiredViewAsType(source, R.id.polls_icon, "field 'vPollsIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseSessionFragment target = this.target;
    // A second unbind throws. Fields are nulled and the listener removed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceTextView = null;
    target.mTracksFlowLayout = null;
    target.mSpeakersLayout = null;
    target.mPollsLayout = null;
    target.vPollsTitle = null;
    target.vPollsIcon = null;

    // Removing the listener drops its hold on the fragment through the anonymous class.
    pollsLayoutView.setOnClickListener(null);
    pollsLayoutView = null;
  }
}

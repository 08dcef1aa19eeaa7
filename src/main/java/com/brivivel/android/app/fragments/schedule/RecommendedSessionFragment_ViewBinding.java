/*
 * Binds RecommendedSessionFragment's discard bar after the base session bindings. It looks up the
 * required view, stores it in the fragment and in this binding, and routes debounced clicks to
 * onDiscardClick. unbind clears the fragment field and the listener, then delegates to the base
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import com.brivivel.android.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecommendedSessionFragment_ViewBinding extends BaseSessionFragment_ViewBinding {
  public RecommendedSessionFragment target;

  public View bottomBarView;

  public RecommendedSessionFragment_ViewBinding(final RecommendedSessionFragment fragment, View source) {
    super(fragment, source);

    this.target = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.recommendation_discard_bottom_bar, "field 'vBottomBar' and method 'onDiscardClick'");
    fragment.vBottomBar = view;
    // The binding keeps its own reference so unbind can remove the listener after the fragment's
    // field is nulled.
    bottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onDiscardClick();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendedSessionFragment fragment = this.target;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.vBottomBar = null;

    bottomBarView.setOnClickListener(null);
    bottomBarView = null;

    super.unbind();
  }
}

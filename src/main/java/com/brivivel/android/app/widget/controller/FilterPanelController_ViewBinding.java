/*
 * ButterKnife binding for `FilterPanelController`. It looks up the panel layout and results count
 * text under a given source view and sends debounced clicks on the clear button to `clear`.
 * `unbind` nulls both fields and detaches the click listener, and it throws if called again.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilterPanelController_ViewBinding implements Unbinder {
  public FilterPanelController target;

  public View view7f0900d7;

  /**
   * Unlike a dialog binding, there is no one-argument constructor, so the caller must pass the
   * view that contains these ids.
   */
  public FilterPanelController_ViewBinding(final FilterPanelController target, View source) {
    this.target = target;

    View view;
    // The panel is bound as a plain `View`, so no cast is checked here, unlike the results count.
    target.mPanelLayout = Utils.findRequiredView(source, R.id.filter_results_layout, "field 'mPanelLayout'");
    target.mResultsCountTextView = Utils.findRequiredViewAsType(source, R.id.results_count_text_view, "field 'mResultsCountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_button, "method 'clear'");
    // This reference is kept only so `unbind` can clear the listener.
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind() {
    FilterPanelController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanelLayout = null;
    target.mResultsCountTextView = null;

    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
  }
}

/*
 * ButterKnife binding for `RatingDialog`. It finds the rating list and the got_it button and sends
 * debounced clicks on the button to `gotItClicked`. `unbind` nulls the field and detaches the
 * listener, and it may run only once.
 */
package com.brivivel.android.app.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RatingDialog_ViewBinding implements Unbinder {
  public RatingDialog target;

  public View view7f09019d;

  public RatingDialog_ViewBinding(RatingDialog target) {
    // The dialog window's decor view is the root used for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RatingDialog_ViewBinding(final RatingDialog target, View source) {
    this.target = target;

    View view;
    target.ratingList = Utils.findRequiredViewAsType(source, R.id.rating_list, "field 'ratingList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.got_it, "method 'gotItClicked'");
    // The button is kept so `unbind` can remove its listener.
    view7f09019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotItClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RatingDialog target = this.target;
    // A second call throws, because `target` was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingList = null;

    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
  }
}

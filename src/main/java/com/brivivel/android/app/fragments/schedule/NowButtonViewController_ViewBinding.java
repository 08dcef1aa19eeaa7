/*
 * Fills the toolbar field of a NowButtonViewController from a view and empties it again on unbind.
 * The constructor binds at once, and unbind may run only once per binding.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

/**
 * Binds the schedule toolbar, whose menu holds the now button.
 */
public class NowButtonViewController_ViewBinding implements Unbinder {
  public NowButtonViewController target;

  public NowButtonViewController_ViewBinding(NowButtonViewController target, View source) {
    this.target = target;

    // Throws when source has no R.id.toolbar view of type Toolbar.
    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NowButtonViewController target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vToolbar = null;
  }
}

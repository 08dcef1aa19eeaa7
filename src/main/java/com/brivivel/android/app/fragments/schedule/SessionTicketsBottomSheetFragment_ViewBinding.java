/*
 * Binds the title and recycler view of SessionTicketsBottomSheetFragment from an inflated view,
 * and clears them again. The constructor requires both ids, so binding fails if either view is
 * missing or has the wrong type. unbind nulls the fields and may run only once.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class SessionTicketsBottomSheetFragment_ViewBinding implements Unbinder {
  public SessionTicketsBottomSheetFragment target;

  public SessionTicketsBottomSheetFragment_ViewBinding(SessionTicketsBottomSheetFragment target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SessionTicketsBottomSheetFragment target = this.target;
    // A second unbind finds target already null and throws, which enforces the once-only rule.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
  }
}

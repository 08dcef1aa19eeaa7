/*
 * Binds and clears the title and recycler view fields of UserTicketsBottomSheetFragment. Both
 * lookups are required, so a layout that lacks R.id.title or R.id.recycler_view, or holds the
 * wrong view type there, fails at binding time. unbind drops the target reference first and then
 * the fields.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class UserTicketsBottomSheetFragment_ViewBinding implements Unbinder {
  public UserTicketsBottomSheetFragment target;

  public UserTicketsBottomSheetFragment_ViewBinding(UserTicketsBottomSheetFragment target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserTicketsBottomSheetFragment target = this.target;
    // Throws when unbind runs a second time, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
  }
}

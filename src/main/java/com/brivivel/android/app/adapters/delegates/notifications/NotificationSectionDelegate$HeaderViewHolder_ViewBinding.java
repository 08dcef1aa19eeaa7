/*
 * Attaches the name, icon and clear button of a notification section header to its
 * HeaderViewHolder. unbind sets those fields back to null and can run once per binding.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the notification section header views: name, icon and clear button.
 */
public class NotificationSectionDelegate$HeaderViewHolder_ViewBinding implements Unbinder {
  public NotificationSectionDelegate.HeaderViewHolder target;

  public NotificationSectionDelegate$HeaderViewHolder_ViewBinding(
      NotificationSectionDelegate.HeaderViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The icon must be a RoundedImageView; a plain ImageView with this id fails the type check.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundedImageView.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'clearButton'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationSectionDelegate.HeaderViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.name = null;
    target.icon = null;
    target.clearButton = null;
  }
}

/*
 * Attaches the five views of a notification row to a NotificationViewHolder, and later detaches
 * them. The constructor looks up each view by id in source and checks its type. unbind sets every
 * field back to null and can run only once per binding.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

/**
 * Binds the notification row views. All five are required.
 */
public class AbstractNotificationDelegate$NotificationViewHolder_ViewBinding implements Unbinder {
  public AbstractNotificationDelegate.NotificationViewHolder target;

  public AbstractNotificationDelegate$NotificationViewHolder_ViewBinding(
      AbstractNotificationDelegate.NotificationViewHolder target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not of the given class. The quoted field name
    // goes into that error message.
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mainIcon'", ImageView.class);
    target.smallIcon = Utils.findRequiredViewAsType(source, R.id.small_icon, "field 'smallIcon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // readMark is a plain View, so only its presence is checked, not its type.
    target.readMark = Utils.findRequiredView(source, R.id.read_mark, "field 'readMark'");
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    AbstractNotificationDelegate.NotificationViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind reaches the throw above.
    this.target = null;

    target.mainIcon = null;
    target.smallIcon = null;
    target.text = null;
    target.readMark = null;
    target.time = null;
  }
}

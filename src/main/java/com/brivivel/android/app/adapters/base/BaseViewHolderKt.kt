/*
 * A generic RecyclerView holder that exposes its item view's context and lets subclasses bind one
 * typed item and set or clear a click action.
 */
package com.brivivel.android.app.adapters.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolderKt<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

  val context: Context = itemView.context

  fun onClick(data: T, action: ((T) -> Unit)?) {
    // A null action removes any listener left from an earlier binding of this recycled view.
    if (action == null)
      itemView.setOnClickListener(null)
    else
      itemView.setOnClickListener { action(data) }
  }

  open fun bind(data: T) {}
}

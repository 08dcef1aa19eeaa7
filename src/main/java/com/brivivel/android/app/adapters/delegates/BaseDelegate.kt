/*
 * Base adapter delegate that claims list positions holding an instance of a given class, casts the
 * holder and item to their concrete types, and attaches an optional click listener. Subclasses
 * create the view holder and may extend the typed bind.
 */
package com.brivivel.android.app.adapters.delegates

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import rx.functions.Action1

abstract class BaseDelegate<Item, ItemViewHolder : RecyclerView.ViewHolder>(
  private val itemClass: Class<Item>
) : AdapterDelegate<List<*>>() {

  var clickListener: Action1<Item>? = null

  override fun isForViewType(objects: List<*>, pos: Int): Boolean {
    return itemClass.isInstance(objects[pos])
  }

  override fun onBindViewHolder(objects: List<*>, pos: Int, viewHolder: RecyclerView.ViewHolder,
                                payloads: List<Any>) {
    val item = objects[pos]
    // Null entries are skipped; isForViewType already rejects them, because isInstance(null) is
    // false.
    if (item != null) {
      // noinspection unchecked
      onBindViewHolder(viewHolder as ItemViewHolder, item as Item)
    }
  }

  open fun onBindViewHolder(holder: ItemViewHolder, item: Item) {

    // Copied to a local so the lambda calls the listener that was set at bind time.
    val listener = clickListener
    if (listener != null) {
      holder.itemView.setOnClickListener { v: View ->
        listener.call(item)
      }
    }
  }

  public abstract override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}

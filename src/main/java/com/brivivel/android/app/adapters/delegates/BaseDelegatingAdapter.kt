/*
 * RecyclerView adapter that forwards view-type lookup, holder creation and binding to an
 * AdapterDelegatesManager filled with the given delegates. Each call reads the current list from
 * getItems(), so subclasses own the data, implement getItemCount and must notify the adapter after
 * changing the list.
 */
package com.brivivel.android.app.adapters.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

abstract class BaseDelegatingAdapter(vararg delegates: BaseDelegate<*, *>) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val delegatesManager: AdapterDelegatesManager<List<*>>

  init {
    delegatesManager = AdapterDelegatesManager()

    // Registration order matters: it sets each delegate's view type, and the first delegate
    // registered wins when two claim the same position.
    for (delegate in delegates) {
      delegatesManager.addDelegate(delegate)
    }
  }

  override fun getItemViewType(pos: Int): Int {
    return delegatesManager.getItemViewType(getItems(), pos)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
    delegatesManager.onBindViewHolder(getItems(), pos, holder)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return delegatesManager.onCreateViewHolder(parent, viewType)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int,
                                payloads: List<Any>) {
    delegatesManager.onBindViewHolder(getItems(), pos, holder, payloads)
  }

  /**
   * Must return the list currently shown, because the positions passed to the manager index into
   * it.
   */
  abstract fun getItems(): List<Any>
}

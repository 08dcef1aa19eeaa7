package com.brivivel.android.app.adapters.sections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder that fills its views from one item.
 */
abstract class AbstractItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun onBindData(item: T)
}

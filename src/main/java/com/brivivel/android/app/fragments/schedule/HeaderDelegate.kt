/*
 * Inflates the fixed header row of the overlap confirmation list whenever the adapter meets a
 * Header item.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseDelegate

class HeaderDelegate: BaseDelegate<Header, RecyclerView.ViewHolder>(Header::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // An anonymous holder is enough, since nothing in the header is bound to data.
        return object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_overlap_confirmation_header, parent, false)) {}
    }

}

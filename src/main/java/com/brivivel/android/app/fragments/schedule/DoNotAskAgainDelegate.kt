/*
 * Adapter delegate that draws the DoNotAskAgain item. It inflates the "don't ask again" row and,
 * when a listener is set, hands the checkbox's checked changes to that listener.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseDelegate

class DoNotAskAgainDelegate : BaseDelegate<DoNotAskAgain, DoNotAskAgainViewHolder>(DoNotAskAgain::class.java) {

    var listener: CompoundButton.OnCheckedChangeListener? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = DoNotAskAgainViewHolder(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_overlap_confirmation_dont_ask_again, parent, false))

    override fun onBindViewHolder(holder: DoNotAskAgainViewHolder, item: DoNotAskAgain) {
        super.onBindViewHolder(holder, item)
        // When listener is null, the checkbox keeps whatever listener the recycled holder already
        // had.
        listener?.let { holder.checkBox.setOnCheckedChangeListener(it) }
    }
}

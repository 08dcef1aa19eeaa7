package com.brivivel.android.app.adapters.delegates

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.TrackColorsView

/**
 * The views of a session row. The start and end time views are optional: a layout without them
 * shows the times in the description.
 */
open class BaseSessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleTextView: TextView by bindView(R.id.title)

    val tracksView: TrackColorsView by bindView(R.id.tracks)

    val startTimeView: TextView? = itemView.findViewById(R.id.session_start_time)

    val endTimeView: TextView? = itemView.findViewById(R.id.session_end_time)

    val descriptionTextView: TextView by bindView(R.id.description)
}

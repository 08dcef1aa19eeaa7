/*
 * View holder for registration rows that adds an overlap mark, a status icon and a label chip to
 * the base session views, each resolved by id through bindView delegates.
 */
package com.brivivel.android.app.adapters.delegates

import android.view.View
import android.widget.ImageView
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.binding.bindView
import com.google.android.material.chip.Chip

class RegistrationSessionViewHolder(itemView: View) : BaseSessionViewHolder(itemView),
        SessionModifiableViewHolder {

    override val overlapMark: ImageView by bindView(R.id.session_overlap_mark)

    override val sessionRegistrationStatusView: ImageView by bindView(R.id.session_registration_status_view)


    val labelChip: Chip by bindView(R.id.session_label_chip)
}

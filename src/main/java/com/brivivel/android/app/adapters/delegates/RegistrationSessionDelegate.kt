/*
 * Session delegate for RegistrationSession rows. On top of the common session binding, it shows a
 * registration status icon, an overlap mark and a label chip. The chip is hidden on each bind and
 * then shown either as a full or unavailable label or as a remaining-seats count, colored by how
 * much capacity is left. Tapping the status icon passes the session to onModifyRegistrationAction.
 * The binding steps are companion functions, callable without a delegate instance.
 */
package com.brivivel.android.app.adapters.delegates

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus
import com.brivivel.android.app.utils.ColorUtils
import org.threeten.bp.ZoneId
import rx.functions.Action1

class RegistrationSessionDelegate(
        context: Context,
        override val timezone: ZoneId? = null,
        override val hideLocation: Boolean = false
) : AbstractSessionDelegate<RegistrationSession, RegistrationSessionViewHolder>(
        RegistrationSession::class.java,
        context
) {

    /**
     * Read at click time, not at bind time, so setting it after rows are bound still takes effect;
     * when it is null, a tap does nothing.
     */
    var onModifyRegistrationAction: Action1<RegistrationSession>? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_registration_session, parent, false)
        return RegistrationSessionViewHolder(v)
    }

    override fun bindItem(holder: RegistrationSessionViewHolder, session: RegistrationSession) {
        super.bindItem(holder, session)

        // The chip is reset first because the holder may be recycled from a row whose chip was
        // visible. The two calls below show it again only for matching statuses.
        holder.labelChip.visibility = View.GONE
        bindModificationStatus(holder, session)
        bindRemainingSits(holder, session)

        holder.sessionRegistrationStatusView.setOnClickListener {
            onModifyRegistrationAction?.call(session)
        }
    }

    companion object {
        fun bindModificationStatus(holder: RegistrationSessionViewHolder, session: RegistrationSession) {
            holder.bindModificationStatus(session.status)
            // Other statuses leave the chip as it is; bindRemainingSits handles the available
            // ones.
            when (session.status) {
                RegistrationStatus.AVAILABLE_FULL -> {
                    holder.labelChip.visibility = View.VISIBLE
                    holder.labelChip.setText(R.string.session_full)
                    holder.labelChip.setTextColor(ContextCompat.getColor(holder.labelChip.context, R.color.steel))
                    holder.labelChip.setChipBackgroundColorResource(R.color.ghost)
                }
                RegistrationStatus.UNAVAILABLE -> {
                    holder.labelChip.visibility = View.VISIBLE
                    holder.labelChip.setText(R.string.unavailable)
                    holder.labelChip.setTextColor(ContextCompat.getColor(holder.labelChip.context, R.color.steel))
                    holder.labelChip.setChipBackgroundColorResource(R.color.ghost)
                }
            }
        }

        fun bindRemainingSits(holder: RegistrationSessionViewHolder, session: RegistrationSession) {
            when (session.status) {
                RegistrationStatus.AVAILABLE_OVERLAPPED, RegistrationStatus.AVAILABLE -> {
                    val sits = session.remainingSits
                    val capacity = session.capacity
                    // Both values are optional; if either is missing, the chip stays hidden.
                    if (sits != null && capacity != null) {
                        holder.labelChip.visibility = View.VISIBLE
                        holder.labelChip.text = holder.labelChip.context.getString(R.string.d_remaining, sits)
                        // Example: 5 seats left out of 100 gives a ratio of 0.05, which falls in
                        // the lowest color band.
                        val labelColor =
                                ContextCompat.getColor(holder.labelChip.context, SessionModifiableViewHolder.getRemainingSitsLabelColor(sits, capacity))
                        holder.labelChip.setTextColor(labelColor)

                        // The background is derived from the label color, so both follow the same
                        // remaining-seat threshold.
                        val background = ColorUtils.alpha(labelColor, 51)
                        val colors = ColorStateList.valueOf(background)
                        holder.labelChip.setChipBackgroundColor(colors)
                    }
                }
            }
        }
    }
}

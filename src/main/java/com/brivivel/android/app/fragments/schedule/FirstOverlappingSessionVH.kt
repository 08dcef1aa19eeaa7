/*
 * Holds the views of the overlap row. Two session sub-layouts are each wrapped in their own
 * session view holder, and the counter text sits between them. The delegate binds all three.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.adapters.delegates.BaseSessionViewHolder
import com.brivivel.android.app.adapters.delegates.SessionDelegate
import com.brivivel.android.app.utils.binding.bindView

class FirstOverlappingSessionVH(view: View) : BaseViewHolderKt<FirstOverlappingSessionData>(view) {

    private val overlappingSessionContainer: View by bindView(R.id.overlapping_session_details)
    /**
     * The overlapping side uses SessionDelegate.SessionViewHolder, while the overlapped side uses
     * the plainer BaseSessionViewHolder.
     */
    internal val overlappingSessionVH = SessionDelegate.SessionViewHolder(overlappingSessionContainer)

    internal val previousSessionsCounter: TextView by bindView(R.id.previous_sessions_counter)

    private val overlappedSessionContainer: View by bindView(R.id.overlapped_session_details)
    internal val overlappedSessionVH = BaseSessionViewHolder(overlappedSessionContainer)
}

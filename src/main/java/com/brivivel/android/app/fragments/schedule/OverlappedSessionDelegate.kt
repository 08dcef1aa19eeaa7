/*
 * Draws each plain Session row after the first in the overlap confirmation list. It inflates the
 * overlapped-session layout, lets the base delegate bind first and then fills the session fields
 * through bindData. Through BaseSessionDelegate it exposes the given timezone and a hideLocation
 * of true.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.LayoutInflater
import android.view.ViewGroup

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseDelegate
import com.brivivel.android.app.adapters.delegates.BaseSessionDelegate
import com.brivivel.android.app.adapters.delegates.BaseSessionViewHolder
import com.brivivel.android.app.adapters.delegates.bindData
import com.brivivel.android.app.model.features.items.Session

import org.threeten.bp.ZoneId

class OverlappedSessionDelegate(override val timezone: ZoneId?) :
        BaseDelegate<Session, BaseSessionViewHolder>(Session::class.java), BaseSessionDelegate {

    override val hideLocation = true
    override fun onCreateViewHolder(parent: ViewGroup): BaseSessionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_overlapped_session, parent, false)
        return BaseSessionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseSessionViewHolder, item: Session) {
        super.onBindViewHolder(holder, item)
        bindData(holder, item)
    }
}

package com.brivivel.android.app.adapters.delegates

import android.content.Context
import com.brivivel.android.app.model.features.items.Session

/**
 * Base of the session row delegates: binds the click listener, then bindItem.
 */
abstract class AbstractSessionDelegate<Item : Session, ItemViewHolder : BaseSessionViewHolder>(
        itemClass: Class<Item>,
        context: Context
) : BaseDelegate<Item, ItemViewHolder>(itemClass), BaseSessionDelegate {

    override fun onBindViewHolder(holder: ItemViewHolder, item: Item) {
        super.onBindViewHolder(holder, item)
        bindItem(holder, item)
    }

    /**
     * Fills title, tracks, time and location.
     */
    open fun bindItem(holder: ItemViewHolder, session: Item) {
        bindData(holder, session)
    }
}

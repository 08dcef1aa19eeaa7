package com.brivivel.android.app.fragments.guide.filter

import android.os.Parcelable

/**
 * The filters a user applied to a list. Kept in the screen's saved state, hence Parcelable.
 */
interface FilterData : Parcelable {

    /**
     * How many filters are applied.
     */
    fun appliedFilters(): Int

    /**
     * True while nothing is filtered out.
     */
    fun isEmpty(): Boolean

    fun clear()
}

/*
 * Parcelable holder for a list item index and an offset, stored as two ints.
 */
package com.brivivel.android.app.widget

import android.os.Parcel
import android.os.Parcelable

data class ListPosition(val item: Int, val offset: Int) : Parcelable {
    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<ListPosition> =
                object : Parcelable.Creator<ListPosition> {
                    override fun createFromParcel(input: Parcel): ListPosition {
                        // Kotlin evaluates arguments left to right, so the first int read becomes
                        // item and the second becomes offset, matching the order in writeToParcel.
                        return ListPosition(input.readInt(), input.readInt())
                    }

                    override fun newArray(size: Int): Array<ListPosition?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(item)
        parcel.writeInt(offset)
    }
}

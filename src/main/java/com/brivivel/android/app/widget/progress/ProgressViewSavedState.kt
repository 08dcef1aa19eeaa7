/*
 * Parcelable snapshot of a progress view's max, value and indeterminate flag, together with the
 * superclass state.
 */
package com.brivivel.android.app.widget.progress

import android.os.Parcel
import android.os.Parcelable

data class ProgressViewSavedState(
        val baseState: Parcelable?,

        val max: Int = 0,

        val value: Int = 0,

        val indeterminate: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(baseState, flags)
        parcel.writeInt(max)
        parcel.writeInt(value)
        // The boolean is written as 1 or 0, and createFromParcel treats any nonzero value as true;
        // reads must follow the same field order as these writes.
        parcel.writeInt(if (indeterminate) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ProgressViewSavedState> {
        override fun createFromParcel(parcel: Parcel): ProgressViewSavedState {
            // This class's loader is used to unmarshal the nested base state.
            return ProgressViewSavedState(baseState = parcel.readParcelable(ProgressViewSavedState::class.java.classLoader),
                    max = parcel.readInt(),
                    value = parcel.readInt(),
                    indeterminate = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProgressViewSavedState?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Parcelable snapshot of a map widget: the parent's saved state, the selected booth id and whether
 * that booth is fixed.
 */
package com.brivivel.android.app.widget

import android.os.Parcel
import android.os.Parcelable

data class InteractiveMapSavedState(
        val baseState: Parcelable?,
        val selectedBoothId: String?,
        val fixedBooth: Boolean
    ) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(baseState, flags)
        parcel.writeString(selectedBoothId)
        // The boolean is stored as 1 or 0. Reading treats any non-zero int as true.
        parcel.writeInt(if (fixedBooth) 1 else 0)
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<InteractiveMapSavedState> =
                object : Parcelable.Creator<InteractiveMapSavedState> {
                    override fun createFromParcel(input: Parcel) : InteractiveMapSavedState {
                        // Values are read in the order they are written: parcelable, string, int.
                        // This class's loader lets readParcelable instantiate baseState's concrete
                        // class.
                        return InteractiveMapSavedState(input.readParcelable(InteractiveMapSavedState::class.java.classLoader),
                                input.readString(),
                                input.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<InteractiveMapSavedState?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}

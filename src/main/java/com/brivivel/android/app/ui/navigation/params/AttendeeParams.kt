package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

/**
 * Opens an attendee by id; the screen looks the attendee up in the stage's attendee list.
 */
data class AttendeeParams(val attendeeId: String) : ContentParams {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AttendeeParams> {
            override fun createFromParcel(parcel: Parcel) = AttendeeParams(parcel.readString()!!)

            override fun newArray(size: Int): Array<AttendeeParams?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(attendeeId)
    }

    override fun describeContents() = 0
}

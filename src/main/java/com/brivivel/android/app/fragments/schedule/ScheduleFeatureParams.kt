/*
 * Parcelable navigation parameters naming a schedule feature by ID and title. Both strings are
 * written and read back in the same order, featureID then title, and swapping either side would
 * swap the fields on restore.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.ui.navigation.ContentParams

data class ScheduleFeatureParams(
        val featureID: String,
        val title: String
) : ContentParams {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduleFeatureParams> {
            // The first string read becomes featureID, matching the first write in writeToParcel.
            override fun createFromParcel(inParcel: Parcel) = ScheduleFeatureParams(
                    featureID = inParcel.readString(),
                    title = inParcel.readString()
            )

            override fun newArray(size: Int): Array<ScheduleFeatureParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureID)
        dest.writeString(title)
    }

    override fun describeContents() = 0
}

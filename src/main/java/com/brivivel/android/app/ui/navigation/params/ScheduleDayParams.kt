/*
 * Carries a feature id and a schedule-day id as navigation params, sent through a Parcel as two
 * strings.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

data class ScheduleDayParams(

        // Identifies the feature the related data belongs to.
        val featureId: String,

        // Identifies day in schedule
        val dayId: String
) : ContentParams, Parcelable {

    companion object {

        /**
         * Android finds this static CREATOR field by name when rebuilding the object, and JvmField
         * exposes it as a plain field.
         */
        @JvmField val CREATOR: Parcelable.Creator<ScheduleDayParams> = ScheduleDayParams.Creator()
    }

    class Creator : Parcelable.Creator<ScheduleDayParams> {

        /**
         * The strings are read in the order writeToParcel writes them, so swapping either side
         * would swap the two ids.
         */
        override fun createFromParcel(`in`: Parcel) = ScheduleDayParams(`in`.readString(), `in`.readString())

        override fun newArray(size: Int) = arrayOfNulls<ScheduleDayParams>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(featureId)
        parcel.writeString(dayId)
    }

    override fun describeContents(): Int = 0
}

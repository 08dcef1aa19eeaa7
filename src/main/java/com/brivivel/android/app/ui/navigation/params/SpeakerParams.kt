package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Speaker
import com.brivivel.android.app.ui.navigation.ContentParams

/**
 * Opens a speaker by id; the screen looks the speaker up in the feature with featureId.
 */
data class SpeakerParams(
        val speakerId: String,
        val featureId: String
) : ContentParams {

    companion object {
        @JvmStatic
        fun create(speaker: Speaker) = SpeakerParams(speaker.id(), speaker.featureId())

        @JvmField
        val CREATOR = object : Parcelable.Creator<SpeakerParams> {
            // Read in the order writeToParcel writes: speakerId, then featureId.
            override fun createFromParcel(parcel: Parcel) =
                    SpeakerParams(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<SpeakerParams?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(speakerId)
        dest.writeString(featureId)
    }

    override fun describeContents() = 0
}

package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

/**
 * Opens the likes of a timeline thread: a photo's when isPhoto, else a post's.
 */
data class LikesParams(val threadId: String, val isPhoto: Boolean) : ContentParams {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LikesParams> {
            // Read in the order writeToParcel writes: threadId, then isPhoto.
            override fun createFromParcel(parcel: Parcel) =
                    LikesParams(parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<LikesParams?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(threadId)
        dest.writeInt(if (isPhoto) 1 else 0)
    }

    override fun describeContents() = 0
}

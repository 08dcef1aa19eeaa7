/*
 * A singleton ContentParams that writes nothing to a parcel and reads back the same instance.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

/**
 * The params of a screen that needs none.
 */
class Empty private constructor() : ContentParams {

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object {
        private val INSTANCE = Empty()

        @JvmStatic
        fun create() = INSTANCE

        @JvmField
        val CREATOR = object : Parcelable.Creator<Empty> {
            // Nothing was written, so nothing is read; unparcelling returns the shared instance,
            // so only one Empty ever exists.
            override fun createFromParcel(parcel: Parcel) = INSTANCE

            override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
        }
    }
}

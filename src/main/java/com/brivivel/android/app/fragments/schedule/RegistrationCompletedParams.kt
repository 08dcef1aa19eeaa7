/*
 * Carries the outcome of a registration into RegistrationCompletedFragment as Parcelable
 * ContentParams: the optional next ticket and the number of unregistered tickets. writeToParcel
 * and CREATOR must agree on field order: an int presence flag, then the ticket only when the flag
 * is set, then the count.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.ui.navigation.ContentParams

data class RegistrationCompletedParams(
        val nextTicket: RegistrationTicket?,
        val nonRegisteredTicketsCount: Int
) : ContentParams {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, a null ticket with count 3 is written as the ints 0 then 3; reading sees 0,
        // skips the ticket and takes 3 as the count.
        if (nextTicket != null) {
            dest.writeInt(1)
            nextTicket.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(nonRegisteredTicketsCount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegistrationCompletedParams> {
            override fun createFromParcel(parcel: Parcel): RegistrationCompletedParams {
                var nextTicket: RegistrationTicket? = null
                // Any nonzero flag means a ticket follows, matching the 1 written above; the
                // ticket must be read before the count.
                if (parcel.readInt() != 0) {
                    nextTicket = RegistrationTicket.CREATOR.createFromParcel(parcel)
                }

                return RegistrationCompletedParams(
                        nextTicket,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RegistrationCompletedParams?> = arrayOfNulls(size)
        }
    }
}

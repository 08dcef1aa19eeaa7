/*
 * Wraps one RegistrationTicket as ContentParams so it can be passed through a Parcel.
 * writeToParcel hands all the work to the ticket's own writer, and Creator rebuilds it with
 * RegistrationTicket.CREATOR, so both sides use the same layout.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.ui.navigation.ContentParams

data class TicketRegistrationParams(val ticket: RegistrationTicket): ContentParams {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The wrapper has no fields of its own, so its parcel layout is exactly the ticket's
        // layout.
        ticket.writeToParcel(parcel, 0)
    }

    class Creator: Parcelable.Creator<TicketRegistrationParams> {

        override fun createFromParcel(source: Parcel): TicketRegistrationParams {
            return TicketRegistrationParams(
                    ticket = RegistrationTicket.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<TicketRegistrationParams?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TicketRegistrationParams> = Creator()
    }

}

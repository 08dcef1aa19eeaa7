package com.brivivel.android.app.data.reductor

import android.os.Parcelable
import com.brivivel.android.app.model.registration.RegistrationTicket
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TicketRegistration(
    val registeringTickets: Map<String, RegistrationTicket> = mutableMapOf(),
    val status: Status = Status.Idle
) : Parcelable {

    sealed class Status : Parcelable {
        @Parcelize
        object Idle : Status()

        @Parcelize
        data class Error(val actionHash: Int) : Status()
    }

}

/*
 * Passes a ticket list only when it is non-empty and every ticket's isRegisteredForSessions is
 * true; null counts as not registered.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.registration.RegistrationTicket

import rx.functions.Func1

class AllTicketsRegisteredCheck : Func1<List<RegistrationTicket>, Boolean> {

    override fun call(tickets: List<RegistrationTicket>): Boolean =
        tickets.isNotEmpty() && tickets.all { it.isRegisteredForSessions == true }

    companion object {
        val instance = AllTicketsRegisteredCheck()
    }
}

/*
 * Exposes the ticket registration store as Rx streams. Each stream is built by turning the cursor
 * into an observable through RxUtils and mapping every emitted state.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.TicketRegistration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.utils.rx.RxUtils
import com.brivivel.android.app.utils.rx.mapNotNull
import com.yheriatovych.reductor.Cursor
import rx.Observable

class TicketRegistrationProvider(
        val ticketRegistrationCursor: Cursor<TicketRegistration>) {

    fun statusUpdates(): Observable<TicketRegistration.Status> {
        return RxUtils.asObservable(ticketRegistrationCursor).map(TicketStatusMapper)
    }

    /**
     * The ticket is looked up in each state and passed through mapNotNull with the identity
     * mapper. distinctUntilChanged then drops any ticket equal to the last one emitted.
     */
    fun registeringTicketUpdates(ticketID: String): Observable<RegistrationTicket> {
        return RxUtils.asObservable(ticketRegistrationCursor)
                .map(RegisteringTicketMapper(ticketID))
                .mapNotNull(TicketIdentityMapper)
                .distinctUntilChanged()
    }
}

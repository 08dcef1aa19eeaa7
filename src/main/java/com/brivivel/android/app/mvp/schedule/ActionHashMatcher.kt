/*
 * Matches a registration error status to the CompleteRegistration action that caused it, by
 * comparing the status's actionHash with that action's hashCode.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.data.reductor.TicketRegistration
import com.brivivel.android.app.data.reductor.TicketRegistrationAction

import rx.functions.Func1

class ActionHashMatcher(
    private val registration: TicketRegistrationAction.CompleteRegistration
) : Func1<TicketRegistration.Status.Error, Boolean> {

    override fun call(status: TicketRegistration.Status.Error): Boolean =
        status.actionHash == registration.hashCode()

}

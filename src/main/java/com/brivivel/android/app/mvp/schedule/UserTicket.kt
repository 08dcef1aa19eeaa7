package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.registration.RegistrationTicket

/**
 * One of the user's tickets, flagged when it is the selected one.
 */
data class UserTicket(
    val ticket: RegistrationTicket,
    val isSelected: Boolean
)

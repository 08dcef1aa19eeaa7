package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.android.parcel.Parcelize

/**
 * Opens an attendee by id; the screen looks the attendee up in the stage's attendee list.
 */
@Parcelize
data class AttendeeParams(val attendeeId: String) : ContentParams

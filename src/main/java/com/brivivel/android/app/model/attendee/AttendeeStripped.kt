package com.brivivel.android.app.model.attendee

/**
 * An attendee as the type-ahead search returns one: the id and the name.
 */
data class AttendeeStripped(val id: String, val name: String)

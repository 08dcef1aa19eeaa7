package com.brivivel.android.app.model.attendee

/**
 * An attendee as the type-ahead search returns one. Nothing reads its fields yet, so it has no
 * members.
 */
class AttendeeStripped

package com.brivivel.android.app.model.features.items

/**
 * A place of the event; groupId is empty for a place outside any group.
 */
data class Place(val groupId: String)

package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.android.parcel.Parcelize

/**
 * Opens the likes of a timeline thread: a photo's when isPhoto, else a post's.
 */
@Parcelize
data class LikesParams(val threadId: String, val isPhoto: Boolean) : ContentParams

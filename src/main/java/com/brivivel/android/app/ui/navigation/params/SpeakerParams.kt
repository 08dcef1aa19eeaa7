package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.features.items.Speaker
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.android.parcel.Parcelize

/**
 * Opens a speaker by id; the screen looks the speaker up in the feature with featureId.
 */
@Parcelize
data class SpeakerParams(
        val speakerId: String,
        val featureId: String
) : ContentParams {

    companion object {
        @JvmStatic
        fun create(speaker: Speaker) = SpeakerParams(speaker.id(), speaker.featureId())
    }
}

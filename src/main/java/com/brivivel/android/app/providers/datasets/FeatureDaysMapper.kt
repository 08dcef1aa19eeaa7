/*
 * Turns a schedule feature into a lazy sequence of its days, the first flatMap step when walking
 * features down to sessions.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Day

object FeatureDaysMapper : (ScheduleFeature) -> Sequence<Day> {
    override operator fun invoke(feature: ScheduleFeature): Sequence<Day> {
        return feature.days().asSequence()
    }
}

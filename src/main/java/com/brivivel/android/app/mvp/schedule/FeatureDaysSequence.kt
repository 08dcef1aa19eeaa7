/*
 * Turns a schedule feature into a lazy sequence of its days, the flatMap step before
 * DaySessionsSequence in the presenter.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Day

class FeatureDaysSequence : Function1<ScheduleFeature, Sequence<Day>> {
    override fun invoke(feature: ScheduleFeature): Sequence<Day> = feature.days().asSequence()

    companion object {
        val instance = FeatureDaysSequence()
    }
}

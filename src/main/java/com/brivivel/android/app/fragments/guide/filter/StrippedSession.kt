package com.brivivel.android.app.fragments.guide.filter

import java.math.BigInteger

/**
 * A session reduced to its tracks: bit i of trackMap marks the i-th track of its schedule, as
 * ScheduleFilterData.check reads it.
 */
class StrippedSession(val trackMap: BigInteger)

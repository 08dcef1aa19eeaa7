/*
 * Holds the day to select and the list item and offset to scroll to.
 */
package com.brivivel.android.app.mvp.schedule

data class ScheduleViewPosition(val dayID: String, val item: Int, val offset: Int)

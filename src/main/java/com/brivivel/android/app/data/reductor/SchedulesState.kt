/*
 * Holds the schedule screen's state and makes it Parcelable by hand: schedule configs by ID,
 * registered-member counts by session ID, saved list positions by schedule ID, and a status. Each
 * map is written as its size followed by its key/value pairs. CREATOR reads them back in exactly
 * that order, so writeToParcel and createFromParcel must always change together. Nested
 * ViewPosition uses the same scheme, while Status relies on @Parcelize.
 */
package com.brivivel.android.app.data.reductor

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.widget.ListPosition
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.LocalDateTime

data class SchedulesState(
    val configs: Map<String, ScheduleConfig> = emptyMap(),
    val sessionsRegisteredMembers: Map<String, Int> = emptyMap(),
    val viewPositions: Map<String, ViewPosition> = emptyMap(),
    val status: Status = Status.Idle
) : Parcelable {

    /**
     * Scroll state for one schedule: a list position per day ID, the selected day, and a
     * timestamp. Both nullable fields come back as null after a parcel round-trip when they were
     * null.
     */
    data class ViewPosition(
        val dayPositionMap: Map<String, ListPosition> = emptyMap(),
        val selectedDayID: String? = null,
        val timestamp: LocalDateTime? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ViewPosition> {
                override fun createFromParcel(parcel: Parcel) = ViewPosition(
                    dayPositionMap = LinkedHashMap<String, ListPosition>().apply {
                        repeat(parcel.readInt()) {
                            put(parcel.readString(), ListPosition.CREATOR.createFromParcel(parcel))
                        }
                    },
                    selectedDayID = parcel.readString(),
                    timestamp = parcel.readSerializable() as LocalDateTime?
                )

                override fun newArray(size: Int): Array<ViewPosition?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dayPositionMap.size)
            dayPositionMap.forEach { (dayID, position) ->
                parcel.writeString(dayID)
                // Positions are written inline with no class marker, so the reader must call
                // ListPosition.CREATOR directly instead of readParcelable.
                position.writeToParcel(parcel, 0)
            }
            parcel.writeString(selectedDayID)
            // LocalDateTime goes through Java serialization, which accepts null on write and
            // returns null on read.
            parcel.writeSerializable(timestamp)
        }
    }

    sealed class Status : Parcelable {
        @Parcelize
        object Idle : Status()

        @Parcelize
        data class Error(val type: ErrorType = ErrorType.OTHER, val actionHash: Int) : Status()
    }

    enum class ErrorType {
        SESSION_FULL, OTHER
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SchedulesState> {
            override fun createFromParcel(parcel: Parcel) = SchedulesState(
                configs = LinkedHashMap<String, ScheduleConfig>().apply {
                    repeat(parcel.readInt()) {
                        put(parcel.readString(), ScheduleConfig.CREATOR.createFromParcel(parcel))
                    }
                },
                sessionsRegisteredMembers = LinkedHashMap<String, Int>().apply {
                    repeat(parcel.readInt()) {
                        put(parcel.readString(), parcel.readInt())
                    }
                },
                viewPositions = LinkedHashMap<String, ViewPosition>().apply {
                    repeat(parcel.readInt()) {
                        put(parcel.readString(), ViewPosition.CREATOR.createFromParcel(parcel))
                    }
                },
                status = parcel.readParcelable<Status>(SchedulesState::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<SchedulesState?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match CREATOR: configs, then member counts, then view positions, then
        // status. Two configs write 2, id, config, id, config.
        parcel.writeInt(configs.size)
        configs.forEach { (scheduleId, config) ->
            parcel.writeString(scheduleId)
            config.writeToParcel(parcel, 0)
        }
        parcel.writeInt(sessionsRegisteredMembers.size)
        sessionsRegisteredMembers.forEach { (sessionID, count) ->
            parcel.writeString(sessionID)
            parcel.writeInt(count)
        }
        parcel.writeInt(viewPositions.size)
        viewPositions.forEach { (scheduleId, position) ->
            parcel.writeString(scheduleId)
            position.writeToParcel(parcel, 0)
        }
        parcel.writeParcelable(status, flags)
    }
}

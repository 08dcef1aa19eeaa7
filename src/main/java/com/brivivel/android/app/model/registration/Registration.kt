/*
 * Holds registration settings plus their tickets and session info, and parcels them field by
 * field. Creator reads the values back in exactly the order writeToParcel writes them, so any
 * change to one side must be mirrored in the other. Booleans are stored as ints, the end date is
 * stored through Java serialization, and each list is stored as a count followed by its items.
 */
package com.brivivel.android.app.model.registration

import android.os.Parcel
import android.os.Parcelable

import org.threeten.bp.LocalDateTime

data class Registration(
        val registrationEventId: String? = null,
        val scheduleType: String = "personalized",
        val overlapEnabled: Boolean = false,
        val modificationEnabled: Boolean = false,
        val modificationEndDatetime: LocalDateTime? = null,
        val showRemainingSessions: Boolean = true,
        val tickets: List<RegistrationTicket> = emptyList(),
        val sessions: List<SessionRegistrationInfo> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(registrationEventId)
        parcel.writeString(scheduleType)
        // Writes true as 1 and false as 0; on reading, any non-zero value counts as true.
        parcel.writeInt(if (overlapEnabled) 1 else 0)
        parcel.writeInt(if (modificationEnabled) 1 else 0)
        // A null date is written as null and comes back as null, which is why the read side casts
        // to a nullable type.
        parcel.writeSerializable(modificationEndDatetime)
        parcel.writeInt(if (showRemainingSessions) 1 else 0)
        // The count comes first so the Creator knows how many records to read; for example, two
        // tickets write 2 and then each ticket's own fields.
        parcel.writeInt(tickets.size)
        tickets.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(sessions.size)
        sessions.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Registration> {
        override fun createFromParcel(parcel: Parcel): Registration {
            var registrationEventId = parcel.readString()
            var scheduleType = parcel.readString()
            var overlapEnabled = parcel.readInt() != 0
            var modificationEnabled = parcel.readInt() != 0
            var modificationEndDatetime = parcel.readSerializable() as LocalDateTime?
            var showRemainingSessions = parcel.readInt() != 0

            var ticketsSize = parcel.readInt()
            var tickets = ArrayList<RegistrationTicket>(ticketsSize)
            // Counts down from the size that was written, so a count of 0 reads nothing and a
            // count of 3 reads three records.
            while (ticketsSize != 0) {
                tickets.add(RegistrationTicket.CREATOR.createFromParcel(parcel))
                ticketsSize--
            }

            var sessionsSize = parcel.readInt()
            var sessions = ArrayList<SessionRegistrationInfo>(sessionsSize)
            while (sessionsSize != 0) {
                sessions.add(SessionRegistrationInfo.CREATOR.createFromParcel(parcel))
                sessionsSize--
            }

            // These are positional arguments, so they must follow the constructor's parameter
            // order.
            return Registration(
                    registrationEventId, scheduleType, overlapEnabled, modificationEnabled,
                    modificationEndDatetime, showRemainingSessions, tickets, sessions
            )
        }

        override fun newArray(size: Int): Array<Registration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Registration> = Creator()
    }
}

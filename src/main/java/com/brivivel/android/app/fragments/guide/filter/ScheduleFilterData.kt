/*
 * Keeps the set of track ids the user has picked and tests sessions against it, either as full
 * Session objects or as StrippedSession bit maps. An empty set lets everything pass. "id_none"
 * matches sessions that have no track. The selection goes into a Parcel as a count followed by the
 * ids, and the Creator reads it back in that order.
 */
package com.brivivel.android.app.fragments.guide.filter

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.Track

class ScheduleFilterData(val filteredTracks: MutableSet<String> = hashSetOf()) : FilterData {

    override fun appliedFilters() = filteredTracks.asSequence().filter { it != "id_all" }.count()

    override fun isEmpty() = filteredTracks.isEmpty()

    fun check(session: Session): Boolean {
        return when {
            isEmpty() -> true
            // A session with no tracks passes only when "id_none" is selected, because any() on an
            // empty track list is false.
            session.track().isEmpty() && filteredTracks.contains("id_none") -> true
            else -> session.track().any(filteredTracks::contains)
        }
    }

    /**
     * Bit i of trackMap stands for tracks[i], so tracks must be indexed the same way as the bits
     * and hold at least bitLength entries.
     */
    fun check(session: StrippedSession, tracks: ArrayList<Track>): Boolean {
        return when {
            isEmpty() -> true
            session.trackMap.bitLength() == 0 && filteredTracks.contains("id_none") -> true
            else -> (0..session.trackMap.bitLength() - 1).any {
                session.trackMap.testBit(it) && filteredTracks.contains(tracks[it].id())
            }
        }
    }

    override fun clear() = filteredTracks.clear()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(filteredTracks.count())
        filteredTracks.forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<ScheduleFilterData> {
        override fun createFromParcel(parcel: Parcel): ScheduleFilterData {
            val tracksCount = parcel.readInt()
            val tracks = LinkedHashSet<String>(tracksCount)
            repeat(tracksCount) { tracks.add(parcel.readString()) }
            return ScheduleFilterData(tracks)
        }

        override fun newArray(size: Int) = arrayOfNulls<ScheduleFilterData>(size)
    }

}

/*
 * Parcelable value that carries a session, the session it overlaps, and how many sessions it
 * overlaps. It is the data for the first-overlapping-session list row.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Session

data class FirstOverlappingSessionData(
        val session: Session,
        val overlappedSession: Session,
        val overlappedSessionsCount: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(session, flags)
        parcel.writeParcelable(overlappedSession, flags)
        parcel.writeInt(overlappedSessionsCount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<FirstOverlappingSessionData> {

        /**
         * Fields are read in the order writeToParcel writes them: the session, the overlapped
         * session, then the count.
         */
        override fun createFromParcel(parcel: Parcel) = FirstOverlappingSessionData(
                parcel.readParcelable(FirstOverlappingSessionData::class.java.classLoader),
                parcel.readParcelable(FirstOverlappingSessionData::class.java.classLoader),
                parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<FirstOverlappingSessionData>(size)
    }

}

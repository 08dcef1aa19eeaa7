/*
 * Carries the sheet's arguments and flattens them into a Parcel so the fragment can be rebuilt.
 * Sessions are written as parcelables after a count, and the zone as a serializable, so
 * createFromParcel must read them in exactly that order.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.ui.navigation.ContentParams

import org.threeten.bp.ZoneId

data class Params(
        val session: Session,
        val overlappedSessions: List<Session>,
        val timezone: ZoneId? = null
) : ContentParams {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(session, flags)
        // The count tells the reader how many sessions follow: two overlapped sessions give 2,
        // then two parcelables.
        parcel.writeInt(overlappedSessions.size)
        overlappedSessions.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeSerializable(timezone)
    }

    companion object CREATOR : Parcelable.Creator<Params> {

        override fun createFromParcel(parcel: Parcel): Params {
            val session: Session = parcel.readParcelable(Params::class.java.classLoader)
            val sessionsSize = parcel.readInt()
            val sessions = ArrayList<Session>(sessionsSize)
            repeat(sessionsSize) {
                sessions.add(parcel.readParcelable<Session>(Params::class.java.classLoader))
            }
            // A null zone goes in as null and comes back as null, which leaves the fragment's
            // fallback to the settings zone in effect.
            val timezone = parcel.readSerializable() as ZoneId?

            return Params(session, sessions, timezone)
        }

        override fun newArray(size: Int): Array<Params?> {
            return arrayOfNulls(size)
        }
    }
}

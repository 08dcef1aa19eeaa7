/*
 * Navigation params for a session screen that carry either the full Session or just its id, plus
 * an optional registering ticket and display timezone. The two create factories cover these two
 * cases. Writing and reading use the same field order: session, id, ticket, then timezone.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.ui.navigation.ContentParams
import org.threeten.bp.ZoneId

data class SessionParams(

        // Session entity, if already at hand; may be null when only the id is known.
        val session: Session? = null,

        val sessionId: String,

        // Ticket used to register for this session, if any.
        val registeringTicketID: String? = null,

        // Timezone to display times in, if set.
        val timezone: ZoneId? = null

) : ContentParams, Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<SessionParams> = SessionParams.Creator()

        @JvmStatic
        fun create(session: Session): SessionParams {
            // session.id() fills sessionId, so the id is set even when the whole entity is passed.
            return SessionParams(session, session.id())
        }

        @JvmStatic
        fun create(sessionId: String): SessionParams {
            return SessionParams(null, sessionId)
        }
    }

    class Creator : Parcelable.Creator<SessionParams> {

        /**
         * The class loader of this class is used to find the Session class when it is read back
         * from the parcel.
         */
        override fun createFromParcel(`in`: Parcel) = SessionParams(`in`.readParcelable(SessionParams::class.java.classLoader),
                `in`.readString(),
                `in`.readString(),
                `in`.readSerializable() as ZoneId?)

        override fun newArray(size: Int) = arrayOfNulls<SessionParams>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flags pass through to the nested Session's own parcel writing.
        parcel.writeParcelable(session, flags)
        parcel.writeString(sessionId)
        parcel.writeString(registeringTicketID)
        // ZoneId goes through Java serialization, and a null timezone is written as null, so the
        // cast on read gives null again.
        parcel.writeSerializable(timezone)
    }

    override fun describeContents(): Int = 0
}

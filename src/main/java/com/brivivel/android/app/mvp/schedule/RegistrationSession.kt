/*
 * Wraps an existing Session and adds a registration status plus optional remaining-seat and
 * capacity counts. Every shown Session accessor forwards to the wrapped instance, so this type
 * only adds the three new fields. Parcelling writes the wrapped session, then the status name,
 * then each nullable count as a presence flag followed by its value. CREATOR reads these back in
 * exactly that order, so the write and read sequences must change together.
 */
package com.brivivel.android.app.mvp.schedule

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.Track
import org.threeten.bp.LocalDateTime

/**
 * As a data class, equals and hashCode use these four constructor properties.
 */
data class RegistrationSession(
        private val wrappedSession: Session,
        val status: RegistrationStatus,
        val remainingSits: Int? = null,
        val capacity: Int? = null
) : Session() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The wrapped session goes in first, and CREATOR reads it back with this class's class
        // loader.
        parcel.writeParcelable(wrappedSession, flags)
        // The status is stored by its enum name. valueOf on read fails if no constant has that
        // name.
        parcel.writeString(status.name)
        // A null count writes only a 0 flag. For example, remainingSits = 5 writes 1 then 5, and
        // null writes just 0.
        if (remainingSits != null) {
            parcel.writeInt(1)
            parcel.writeInt(remainingSits)
        } else {
            parcel.writeInt(0)
        }

        if (capacity != null) {
            parcel.writeInt(1)
            parcel.writeInt(capacity)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RegistrationSession> = object : Parcelable.Creator<RegistrationSession> {
            // Fields are read in the same order writeToParcel used. Each flag is consumed before
            // its optional value, which keeps the capacity flag aligned.
            override fun createFromParcel(`in`: Parcel) = RegistrationSession(
                    wrappedSession = `in`.readParcelable<Session>(RegistrationSession::class.java.classLoader),
                    status = RegistrationStatus.valueOf(`in`.readString()),
                    remainingSits = if (`in`.readInt() != 0) {
                        // The value is read only after a non-zero flag. Otherwise the next int is
                        // the capacity flag.
                        `in`.readInt()
                    } else {
                        null
                    },
                    capacity = if (`in`.readInt() != 0) {
                        `in`.readInt()
                    } else {
                        null
                    }
            )

            override fun newArray(size: Int) = arrayOfNulls<RegistrationSession>(size)
        }
    }

    /**
     * Identity and every other property come from the wrapped session.
     */
    override fun id(): String {
        return wrappedSession.id()
    }

    override fun type(): String {
        return wrappedSession.type()
    }

    override fun title(): String {
        return wrappedSession.title()
    }

    override fun startTime(): LocalDateTime {
        return wrappedSession.startTime()
    }

    override fun endTime(): LocalDateTime {
        return wrappedSession.endTime()
    }

    override fun description(): String {
        return wrappedSession.description()
    }

    override fun location(): String {
        return wrappedSession.location()
    }

    override fun speakers(): List<String> {
        return wrappedSession.speakers()
    }

    override fun track(): List<String> {
        return wrappedSession.track()
    }

    override fun searchBy(): MutableList<String> {
        return wrappedSession.searchBy()
    }

    override fun files(): List<FileItem> {
        return wrappedSession.files()
    }

    override fun priority(): MutableMap<String, Double> {
        return wrappedSession.priority()
    }

    override fun settings(): Session.Settings {
        return wrappedSession.settings()
    }

    /**
     * The builder comes from the wrapped session, so status, remainingSits and capacity are not
     * part of it.
     */
    override fun toBuilder(): Session.Builder {
        return wrappedSession.toBuilder()
    }

    override fun getTrackList(context: Context): MutableList<Track> {
        return wrappedSession.getTrackList(context)
    }

    override fun getFeatureId(): String? {
        return wrappedSession.getFeatureId()
    }

    override fun getFiles(): MutableList<FileItem> {
        return wrappedSession.getFiles()
    }

    override fun getPriority(): MutableMap<String, Double> {
        return wrappedSession.getPriority()
    }

    override fun getId(): String {
        return wrappedSession.getId()
    }

    override fun getTitle(): String {
        return wrappedSession.getTitle()
    }

    override fun getType(): String {
        return wrappedSession.getType()
    }

    override fun getIconUrl(): String {
        return wrappedSession.getIconUrl()
    }
}

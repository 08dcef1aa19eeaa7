/*
 * Describes a session's registration: an id, a type and an optional check-in capacity. The
 * capacity is written inline as a presence int followed by SessionCheckInCapacity's own fields,
 * and the type comes after it. CREATOR must therefore read id, flag, capacity and type in exactly
 * that order.
 */
package com.brivivel.android.app.model.registration

import android.os.Parcel
import android.os.Parcelable

data class SessionRegistrationInfo(val id:String,
                                  val checkinCapacity:SessionCheckInCapacity?,
                                  val type:String):Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            if (checkinCapacity != null) {
                writeInt(1)
                // Written without a class name, so the reader must call
                // SessionCheckInCapacity.CREATOR directly rather than readParcelable.
                checkinCapacity.writeToParcel(this,0)
            } else {
                writeInt(0)
            }

            writeString(type)
        }
    }

    companion object CREATOR : Parcelable.Creator<SessionRegistrationInfo> {
        override fun createFromParcel(source: Parcel): SessionRegistrationInfo {
            // A 0 flag skips the capacity, so the next string read is the type.
            return SessionRegistrationInfo(source.readString()!!,
                    if(source.readInt()==0) null else SessionCheckInCapacity.CREATOR.createFromParcel(source),
                    source.readString()!!)
        }

        override fun newArray(size: Int): Array<out SessionRegistrationInfo?> = kotlin.arrayOfNulls(size)

    }
}

/*
 * Holds a registration ticket (ids, attendee, an optional access token, two optional session flags
 * and three session-id lists) and parcels it by hand. writeToParcel and Creator.createFromParcel
 * must handle fields in the same order: four strings, then two nullable booleans, then three
 * string lists. Reordering or adding a field on only one side shifts every later read.
 */
package com.brivivel.android.app.model.registration

import android.os.Parcel
import android.os.Parcelable

data class RegistrationTicket(val id:String,
                              val ticketName :String,
                              val attendeeName:String,
                              val accessToken:String?,
                              val isRegisteredForSessions:Boolean?,
                              val sessionRegistrationLaunched:Boolean?,
                              val optionalSessions : List<String> = emptyList(),
                              val includedSessions:List<String> = emptyList(),
                              val allowedSessions: List<String> = emptyList()
):Parcelable{
   /**
    * Computed on each access: optional ids first, then included ids, with duplicates kept;
    * allowedSessions is not part of it.
    */
   val attendeeSessions: List<String>  get() = optionalSessions + includedSessions

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RegistrationTicket> = Creator()

        @JvmStatic
        fun unknown(): RegistrationTicket {
            // Fixed literal values with both flags true; the three session lists take their empty
            // defaults.
            return RegistrationTicket("unknownId", "Unknown", "Unknown", "access_token", true, true)
        }
    }

    class Creator : Parcelable.Creator<RegistrationTicket> {

        override fun createFromParcel(parcel: Parcel): RegistrationTicket {
            // The !! calls throw if a required string or list comes back null. For each flag, a
            // leading 0 means null and no value int is read; the ints 1 then 0 give false.
            return RegistrationTicket(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<RegistrationTicket?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents() =0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(ticketName)
            writeString(attendeeName)
            writeString(accessToken)
            // Nullable booleans: presence flag, then the value
            if(isRegisteredForSessions!=null){
                dest.writeInt(1)
                dest.writeInt(if(isRegisteredForSessions) 1 else 0)

            }else{
                dest.writeInt(0)
            }
            if(sessionRegistrationLaunched!=null){
                dest.writeInt(1)
                dest.writeInt(if(sessionRegistrationLaunched) 1 else 0)
            }else{
                dest.writeInt(0)
            }
            writeStringList(optionalSessions)
            writeStringList(includedSessions)
            writeStringList(allowedSessions)
        }
    }

}

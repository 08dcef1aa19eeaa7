/*
 * Pairs a capacity type with an optional numeric capacity and parcels them by hand. A null
 * capacity is written as a single 0; otherwise a 1 is followed by the value. CREATOR reads the
 * fields in that same order.
 */
package com.brivivel.android.app.model.registration

import android.os.Parcel
import android.os.Parcelable

data class SessionCheckInCapacity(val type : String,val capacity: Int?):Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(type)
            if(capacity!=null){
                writeInt(1)
                writeInt(capacity)
            }else{
                writeInt(0)
            }
        }
    }
companion object CREATOR : Parcelable.Creator<SessionCheckInCapacity>{
    override fun createFromParcel(source: Parcel): SessionCheckInCapacity {
        // For example, the ints 1 then 50 give capacity 50, while a lone 0 gives null and reads
        // nothing more.
        return SessionCheckInCapacity(source.readString()!!,
                if(source.readInt()!=0) source.readInt() else null)
    }

    override fun newArray(size: Int): Array<out SessionCheckInCapacity?> = kotlin.arrayOfNulls(size)

}
}

/*
 * Per-schedule settings that survive Android parceling: the chosen ticket, the view mode,
 * dismissed notices, the default reminder and the registration. writeToParcel and CREATOR must
 * stay in step, because fields are read back in the exact order they were written.
 */
package com.brivivel.android.app.data.reductor

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.utils.Reminder

data class ScheduleConfig( val selectedTicketId: String? = null,
                        val scheduleMode: ScheduleMode = ScheduleMode.HIDDEN,
                        val noModificationNotificationHidden: Boolean = false,
                        val noTicketNotificationHidden: Boolean = false,
                        val defaultReminder: Reminder = Reminder.MIN_10,
                        val registration: Registration = Registration()
) : Parcelable {

  override fun describeContents() = 0

  /**
   * Enums are stored by name, so renaming a ScheduleMode or Reminder constant breaks restoring
   * older parcels. Booleans are written as 1 or 0.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(selectedTicketId)
    parcel.writeString(scheduleMode.name)
    parcel.writeInt(if (noModificationNotificationHidden) 1 else 0)
    parcel.writeInt(if (noTicketNotificationHidden) 1 else 0)
    parcel.writeString(defaultReminder.name)
    // The registration goes last and is read back through Registration.CREATOR from the same
    // position.
    registration.writeToParcel(parcel, 0)
  }


  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ScheduleConfig> = object : Parcelable.Creator<ScheduleConfig> {
      override fun createFromParcel(source: Parcel) = ScheduleConfig(
          selectedTicketId = source.readString(),
          scheduleMode = ScheduleMode.valueOf(source.readString()),
          noModificationNotificationHidden = source.readInt() != 0,
          noTicketNotificationHidden = source.readInt() != 0,
          defaultReminder = Reminder.valueOf(source.readString()),
          registration = Registration.CREATOR.createFromParcel(source)
      )

      override fun newArray(size: Int) = arrayOfNulls<ScheduleConfig>(size)
    }


  }

}

package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.UserAttendee
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.utils.rx.RxUtils
import com.yheriatovych.reductor.Cursor
import rx.Observable

class UserAttendeeProvider(val userAttendeeCursor: Cursor<UserAttendee.State>) {

    /** The user's attendee, null while the server has not given it, then each change. */
    fun attendeeObservable(): Observable<Attendee?> =
            RxUtils.asObservable(userAttendeeCursor).map { it.attendee() }.distinctUntilChanged()
}

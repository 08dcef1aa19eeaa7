package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.RemindersState
import com.brivivel.android.app.data.reductor.doReminders
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.utils.Reminder
import com.brivivel.android.app.utils.rx.RxUtils
import com.brivivel.android.app.utils.rx.mapNotNull
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import rx.Observable

/** Session reminders: set through the stage dispatcher (RemindersEpics), read through the cursor. */
class RemindersProvider(val dispatcher: Dispatcher,
                        val remindersStateCursor: Cursor<RemindersState>,
                        val scheduleProvider: BaseScheduleProvider) {

    /** A session outside every schedule gets no reminder. */
    fun setReminder(session: Session, reminder: Reminder) {
        val schedule = scheduleProvider.getScheduleForSession(session.id()) ?: return
        dispatcher.doReminders { setSessionReminder(schedule.id(), session.id(), reminder) }
    }

    fun setRegisteredSessionsReminder(scheduleId: String, reminder: Reminder) =
            dispatcher.doReminders { setRegisteredSessionsReminders(scheduleId, reminder) }

    /** The session's reminder each time it changes, once one is known. */
    fun getReminderUpdates(sessionId: String): Observable<Reminder> =
            RxUtils.asObservable(remindersStateCursor)
                    .mapNotNull { it.remindersMap[sessionId]?.reminder }
                    .distinctUntilChanged()
}

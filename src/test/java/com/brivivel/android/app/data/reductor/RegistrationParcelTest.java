package com.brivivel.android.app.data.reductor;

import static java.util.Arrays.*;
import static java.util.Collections.*;
import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.model.registration.SessionCheckInCapacity;
import com.brivivel.android.app.model.registration.SessionRegistrationInfo;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.widget.ListPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDateTime;

/** Parcel round trips of the registration state: SchedulesState, ScheduleConfig, Registration, RegistrationTicket. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationParcelTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void schedulesStateComesBackWhole() {
        RegistrationTicket ticket = new RegistrationTicket("tk-1", "Full pass", "Ann Lee", "tok-1", true, false,
                asList("s-1", "s-2"), singletonList("s-0"), asList("s-1", "s-2", "s-3"));
        Registration registration = new Registration("reg", "personalized", true, true,
                LocalDateTime.parse("2030-05-03T18:00"), false, asList(ticket, RegistrationTicket.unknown()),
                singletonList(new SessionRegistrationInfo("s-1", new SessionCheckInCapacity("limited", 3), "optional")));
        ScheduleConfig config = new ScheduleConfig("tk-1", ScheduleMode.SHOW_REGISTERED_ONLY, true, true, Reminder.MIN_60, registration);
        SchedulesState.ViewPosition position = new SchedulesState.ViewPosition(
                singletonMap("day-2", new ListPosition(4, -12)), "day-2", LocalDateTime.parse("2030-05-02T10:15"));
        SchedulesState state = new SchedulesState(singletonMap("sch", config), singletonMap("s-1", 2),
                singletonMap("sch", position), new SchedulesState.Status.Error(SchedulesState.ErrorType.SESSION_FULL, 5));

        assertEquals(state, roundTrip(state, SchedulesState.CREATOR));
    }

    @Test
    public void missingValuesStayMissing() {
        RegistrationTicket ticket = new RegistrationTicket("tk-2", "Workshop day", "Ann Lee", null, null, null,
                emptyList(), emptyList(), emptyList());
        Registration registration = new Registration(null, "personalized", false, false, null, true, singletonList(ticket),
                asList(new SessionRegistrationInfo("s-1", null, "optional"),
                        new SessionRegistrationInfo("s-2", new SessionCheckInCapacity("unlimited", null), "optional")));
        ScheduleConfig config = new ScheduleConfig(null, ScheduleMode.HIDDEN, false, false, Reminder.NONE, registration);

        assertEquals(config, roundTrip(config, ScheduleConfig.CREATOR));
    }
}

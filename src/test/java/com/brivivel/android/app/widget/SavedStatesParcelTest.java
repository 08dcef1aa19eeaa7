/*
 * Writes each value to a Parcel, reads it back through its CREATOR and compares the two. The
 * values are view saved states, filter data and the registration state. roundTrip also checks that
 * reading used up every byte written, so the writer and reader must agree on what each value
 * holds. The two larger tests cover a fully filled SchedulesState and a ScheduleConfig whose
 * registration has nulls and empty lists in its optional fields.
 */
package com.brivivel.android.app.widget;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.brivivel.android.app.data.reductor.ScheduleConfig;
import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.fragments.guide.PlacesFilterData;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilterData;
import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.model.registration.SessionCheckInCapacity;
import com.brivivel.android.app.model.registration.SessionRegistrationInfo;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.widget.progress.ProgressViewSavedState;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDateTime;

/**
 * The saved states and filters, and the registration state (SchedulesState, ScheduleConfig, Registration,
 * RegistrationTicket), come back from a parcel as they were written.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedStatesParcelTest {

    /**
     * Shared round trip: write with flags 0, rewind, then read with the creator.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without rewinding, the read would start at the end of the data just written.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        // The reader must stop exactly where the writer stopped; leftover bytes fail here.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        // Returns the parcel to the pool once the value has been read.
        parcel.recycle();
        return read;
    }

    @Test
    public void interactiveMapState() {
        InteractiveMapSavedState state = new InteractiveMapSavedState(null, "booth-7", true);
        assertEquals(state, roundTrip(state, InteractiveMapSavedState.CREATOR));
    }

    @Test
    public void progressViewState() {
        // EMPTY_STATE is the super state, with 100, 40 and true as the view's own values.
        ProgressViewSavedState state = new ProgressViewSavedState(View.BaseSavedState.EMPTY_STATE, 100, 40, true);
        assertEquals(state, roundTrip(state, ProgressViewSavedState.CREATOR));
    }

    @Test
    public void placesFilter() {
        PlacesFilterData filter = new PlacesFilterData(new HashSet<>(Arrays.asList("id_all", "g-hall", "id_uncategorized")));
        // Only the sets of group ids are compared, not the filter objects.
        assertEquals(filter.getFilteredGroups(), roundTrip(filter, PlacesFilterData.CREATOR).getFilteredGroups());
    }

    @Test
    public void scheduleFilter() {
        ScheduleFilterData filter = new ScheduleFilterData(new HashSet<>(Arrays.asList("tr-design", "id_none")));
        assertEquals(filter.getFilteredTracks(), roundTrip(filter, ScheduleFilterData.CREATOR).getFilteredTracks());
    }

    @Test
    public void schedulesStateComesBackWhole() {
        // Every field is filled, launched false included.
        RegistrationTicket ticket = new RegistrationTicket("tk-1", "Full pass", "Ann Lee", "tok-1", true, false,
                asList("s-1", "s-2"), singletonList("s-0"), asList("s-1", "s-2", "s-3"));
        // A registration with an end date, two tickets (one from RegistrationTicket.unknown()) and
        // one session with a capacity of 3.
        Registration registration = new Registration("reg", "personalized", true, true,
                LocalDateTime.parse("2030-05-03T18:00"), false, asList(ticket, RegistrationTicket.unknown()),
                singletonList(new SessionRegistrationInfo("s-1", new SessionCheckInCapacity("limited", 3), "optional")));
        ScheduleConfig config = new ScheduleConfig("tk-1", ScheduleMode.SHOW_REGISTERED_ONLY, true, true, Reminder.MIN_60, registration);
        SchedulesState.ViewPosition position = new SchedulesState.ViewPosition(
                singletonMap("day-2", new ListPosition(4, -12)), "day-2", LocalDateTime.parse("2030-05-02T10:15"));
        // Every part of the state is filled: configs, registered members by session, view
        // positions, and an error status carrying SESSION_FULL and 5.
        SchedulesState state = new SchedulesState(singletonMap("sch", config), singletonMap("s-1", 2),
                singletonMap("sch", position), new SchedulesState.Status.Error(SchedulesState.ErrorType.SESSION_FULL, 5));

        assertEquals(state, roundTrip(state, SchedulesState.CREATOR));
    }

    @Test
    public void missingValuesStayMissing() {
        // Null token, registered and launched, and empty session lists.
        RegistrationTicket ticket = new RegistrationTicket("tk-2", "Workshop day", "Ann Lee", null, null, null,
                emptyList(), emptyList(), emptyList());
        // Null id and end; one session info has no capacity, and another has a capacity with a
        // null count.
        Registration registration = new Registration(null, "personalized", false, false, null, true, singletonList(ticket),
                asList(new SessionRegistrationInfo("s-1", null, "optional"),
                        new SessionRegistrationInfo("s-2", new SessionCheckInCapacity("unlimited", null), "optional")));
        ScheduleConfig config = new ScheduleConfig(null, ScheduleMode.HIDDEN, false, false, Reminder.NONE, registration);

        // Nulls must come back as nulls and empty lists as empty lists, not as defaults.
        assertEquals(config, roundTrip(config, ScheduleConfig.CREATOR));
    }
}

package com.brivivel.android.app.widget;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.brivivel.android.app.fragments.guide.PlacesFilterData;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilterData;
import com.brivivel.android.app.widget.progress.ProgressViewSavedState;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The saved states and filters come back from a parcel as they were written. */
@RunWith(RobolectricTestRunner.class)
public class SavedStatesParcelTest {

    @Test
    public void interactiveMapState() {
        InteractiveMapSavedState state = new InteractiveMapSavedState(null, "booth-7", true);
        assertEquals(state, roundTrip(state));
    }

    @Test
    public void progressViewState() {
        ProgressViewSavedState state = new ProgressViewSavedState(View.BaseSavedState.EMPTY_STATE, 100, 40, true);
        assertEquals(state, roundTrip(state));
    }

    @Test
    public void placesFilter() {
        PlacesFilterData filter = new PlacesFilterData(new HashSet<>(Arrays.asList("id_all", "g-hall", "id_uncategorized")));
        assertEquals(filter.getFilteredGroups(), roundTrip(filter).getFilteredGroups());
    }

    @Test
    public void scheduleFilter() {
        ScheduleFilterData filter = new ScheduleFilterData(new HashSet<>(Arrays.asList("tr-design", "id_none")));
        assertEquals(filter.getFilteredTracks(), roundTrip(filter).getFilteredTracks());
    }

    private static <T extends Parcelable> T roundTrip(T state) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(state, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(state.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}

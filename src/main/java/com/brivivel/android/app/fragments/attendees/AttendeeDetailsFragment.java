package com.brivivel.android.app.fragments.attendees;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.attendee.AttendeeRowsAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;

import rx.Subscription;

/**
 * An attendee (ContentTypes.ATTENDEE): their name, position and company, as the stage's attendee
 * list holds them. The list is loaded when nothing is.
 */
public class AttendeeDetailsFragment extends BaseAppFragment
        implements AppStageInjectable, ParametrizedFragment<AttendeeParams> {

    public AttendeesProvider attendeesProvider;
    public AppSettingsProvider appSettingsProvider;

    public TextView vName;
    public TextView vDetails;
    public Subscription subscription;

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_attendee_details;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vName = view.findViewById(R.id.attendee_name);
        vDetails = view.findViewById(R.id.attendee_details);
    }

    @Override
    public void onStart() {
        super.onStart();
        subscription = attendeesProvider.attendeesStateUpdates().subscribe(state -> {
            for (Attendee attendee : state.attendees()) {
                if (attendee.id().equals(getParams().getAttendeeId())) {
                    bind(attendee);
                }
            }
        });
    }

    @Override
    public void onStop() {
        subscription.unsubscribe();
        super.onStop();
    }

    public void bind(Attendee attendee) {
        HubSettings settings = appSettingsProvider.getHubSettings();
        String[] row = AttendeeRowsAdapter.row(attendee, settings.hideProfileCompany, settings.hideProfilePosition);
        vName.setText(row[0]);
        Utils.setValueOrHide(row[1], vDetails);
    }
}

package com.brivivel.android.app.fragments.attendees;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenter;
import com.brivivel.android.app.utils.AppStageInjectable;

import java.util.ArrayList;
import java.util.List;

/**
 * A mention (ContentTypes.MENTIONS): the input starts with the mention character, and the
 * attendees whose name holds what follows it are listed. Its activity answers with the picked one
 * (EXTRA_ATTENDEE_ID, EXTRA_ATTENDEE_NAME); emptying the input closes it.
 */
public class MentionAttendeesFragment extends BaseAppFragment
        implements AppStageInjectable, MentionAttendeesPresenter.View {

    public static final String EXTRA_ATTENDEE_ID = "mentioned_attendee_id";
    public static final String EXTRA_ATTENDEE_NAME = "mentioned_attendee_name";

    public MentionAttendeesPresenter presenter;

    public TextView vTitle;
    public EditText vInput;
    public View vError;
    public ArrayAdapter<String> adapter;
    public List<AttendeeStripped> attendees = new ArrayList<>();

    /**
     * Added while the presenter is attached, which a search needs.
     */
    public final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            presenter.loadAttendee(s.toString());
        }
    };

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mention_attendees;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vTitle = view.findViewById(R.id.mention_title);
        vInput = view.findViewById(R.id.mention_input);
        vError = view.findViewById(R.id.mention_error);
        ListView list = view.findViewById(R.id.mention_list);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, itemView, position, id) -> presenter.attendeeClicked(attendees.get(position)));
        view.findViewById(R.id.mention_close).setOnClickListener(v -> presenter.closeClicked());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        vInput.addTextChangedListener(inputWatcher);
    }

    @Override
    public void onStop() {
        vInput.removeTextChangedListener(inputWatcher);
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void setAttendeesSettings(HubSettings settings) {
        vTitle.setText(FakeAttendeeFeature.getFeatureName(settings, getString(R.string.attendees)));
    }

    @Override
    public void showAttendees(List<AttendeeStripped> attendees) {
        this.attendees = attendees;
        vError.setVisibility(View.GONE);
        adapter.clear();
        for (AttendeeStripped attendee : attendees) {
            adapter.add(attendee.getName());
        }
    }

    @Override
    public void showLoadingError() {
        vError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttendeeSelected(AttendeeStripped attendee) {
        Intent data = new Intent()
                .putExtra(EXTRA_ATTENDEE_ID, attendee.getId())
                .putExtra(EXTRA_ATTENDEE_NAME, attendee.getName());
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }

    @Override
    public void closeView() {
        closeFragment();
    }
}

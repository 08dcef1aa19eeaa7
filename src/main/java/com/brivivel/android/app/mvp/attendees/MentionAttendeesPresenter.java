package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Presenter of the attendee type-ahead shown after the mention character.
 */
public interface MentionAttendeesPresenter extends Presenter<MentionAttendeesPresenter.View> {

    /**
     * input starts with the mention character.
     */
    void loadAttendee(String input);

    void attendeeClicked(AttendeeStripped attendee);

    void closeClicked();

    interface View {
        void setAttendeesSettings(HubSettings settings);

        void showAttendees(List<AttendeeStripped> attendees);

        void showLoadingError();

        void onAttendeeSelected(AttendeeStripped attendee);

        void closeView();
    }
}

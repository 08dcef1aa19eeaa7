/*
 * Declares what one app stage's graph must supply: field injection for the schedule, registration,
 * session, speaker, attendee and likes screens and for the logout helper, plus the stage persister
 * and the combined stage epic. The implementation, DaggerAppStageComponent, takes application-wide
 * bindings from an AppComponent, so an AppComponent must exist before a stage component is built.
 * Each inject method fills the target's fields and must run before the target reads them.
 */
package com.brivivel.android.app.dagger.components;

import com.brivivel.android.app.activities.EventHomeActivity;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.fragments.attendees.AttendeeDetailsFragment;
import com.brivivel.android.app.fragments.attendees.AttendeeHostFragment;
import com.brivivel.android.app.fragments.attendees.AttendeesFragment;
import com.brivivel.android.app.fragments.attendees.LeaderboardFragment;
import com.brivivel.android.app.fragments.attendees.MentionAttendeesFragment;
import com.brivivel.android.app.fragments.guide.SpeakerFragment;
import com.brivivel.android.app.fragments.post.LikesListFragment;
import com.brivivel.android.app.fragments.schedule.RecommendedSessionFragment;
import com.brivivel.android.app.fragments.schedule.RegistrationCompletedFragment;
import com.brivivel.android.app.fragments.schedule.SessionDetailsFragment;
import com.brivivel.android.app.fragments.schedule.SessionPollsFragment;
import com.brivivel.android.app.fragments.schedule.SessionTicketsBottomSheetFragment;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationFragment;
import com.brivivel.android.app.fragments.schedule.UserTicketsBottomSheetFragment;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.helpers.LogoutHelper;

/**
 * The graph of one app stage (an app id and an event id): its cursors, dispatcher, providers and
 * presenters, on top of the application-wide AppComponent.
 */
public interface AppStageComponent {

    void inject(TicketRegistrationFragment fragment);

    void inject(RegistrationCompletedFragment fragment);

    void inject(SessionTicketsBottomSheetFragment fragment);

    void inject(UserTicketsBottomSheetFragment fragment);

    void inject(RecommendedSessionFragment fragment);

    /**
     * The logout helper receives the application-wide preferences, dispatcher and persister, plus
     * the stage's app id and events provider.
     */
    void inject(LogoutHelper logoutHelper);

    void inject(SchedulePagerFragment fragment);

    void inject(DayFragment fragment);

    /**
     * Session details receive the base session members as well as a registration presenter and a
     * recommendations presenter.
     */
    void inject(SessionDetailsFragment fragment);

    void inject(SessionPollsFragment fragment);

    void inject(SpeakerFragment fragment);
    /**
     * The activity gets only the app configs and app settings providers.
     */
    void inject(EventHomeActivity activity);

    void inject(AttendeeHostFragment fragment);

    void inject(AttendeesFragment fragment);

    void inject(LeaderboardFragment fragment);

    void inject(AttendeeDetailsFragment fragment);

    void inject(MentionAttendeesFragment fragment);

    /**
     * The likes list gets the user attendee provider, the app settings and the RPC client.
     */
    void inject(LikesListFragment fragment);

    /**
     * The persister of this stage's own keys.
     */
    Persister getPersister();

    /**
     * Every epic of the stage, combined into one.
     */
    AppStageEpic getAppStageEpic();
}

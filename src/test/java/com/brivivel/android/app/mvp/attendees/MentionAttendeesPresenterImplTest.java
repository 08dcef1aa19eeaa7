/*
 * Tests the mention presenter against a fixture RpcApi whose handler records each method name with
 * its first two arguments and always returns one fixed observable. The view records the settings'
 * feature name, each shown list through toString, errors and closes, in call order. Attaching
 * alone produces the "People" entry, which is why every expected list starts with it.
 */
package com.brivivel.android.app.mvp.attendees;

import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.idle;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.rpcApi;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.settings;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.settingsProvider;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** The mention input's rules: what is searched, what closes, what a failed search shows. */
@RunWith(RobolectricTestRunner.class)
public class MentionAttendeesPresenterImplTest {

    private final List<String> searches = new ArrayList<>();
    private final View view = new View();

    private MentionAttendeesPresenterImpl attached(Observable<List<AttendeeStripped>> answer) {
        RpcApi api = rpcApi((method, args) -> {
            // Recording the first two arguments gives "attendeeTypeAheadSearch bo 50": the query
            // trimmed to "bo" and 50 as the second argument.
            searches.add(method + " " + args[0] + " " + args[1]);
            // The same answer comes back for every search, so the tests check only what was asked
            // and what reached the view.
            return answer;
        });
        MentionAttendeesPresenterImpl presenter =
                new MentionAttendeesPresenterImpl(settingsProvider(settings(false, false, false, "People")), api);
        presenter.attachView(view);
        idle();
        return presenter;
    }

    /** The text after the mention character is searched trimmed; blank lists nobody; empty closes. */
    @Test
    public void textAfterTheMentionCharacterIsSearched() {
        MentionAttendeesPresenterImpl presenter = attached(Observable.just(asList(new AttendeeStripped("a-2", "Bo Chen"))));
        // "@ " leaves blank text: nothing is recorded in searches, yet "[]" is shown; "@ bo " then
        // makes the only search.
        presenter.loadAttendee("@ ");
        presenter.loadAttendee("@ bo ");
        idle();
        assertEquals(asList("attendeeTypeAheadSearch bo 50"), searches);
        assertEquals(asList("People", "[]", "[AttendeeStripped(id=a-2, name=Bo Chen)]"), view.calls);

        // Empty text closes the view; close is the fourth entry, after the settings and the two
        // lists, and no idle() is needed to see it.
        presenter.loadAttendee("");
        assertEquals("closed", view.calls.get(3));
    }

    @Test
    public void failedSearchShowsTheLoadingError() {
        // The search fails with an IOException, so after the settings entry only the error is
        // recorded and no list is shown.
        attached(Observable.error(new IOException("offline"))).loadAttendee("@bo");
        idle();
        assertEquals(asList("People", "error"), view.calls);
    }

    private static class View implements MentionAttendeesPresenter.View {
        final List<String> calls = new ArrayList<>();

        @Override
        public void setAttendeesSettings(HubSettings settings) {
            calls.add(settings.attendeesFeatureName);
        }

        @Override
        public void showAttendees(List<AttendeeStripped> attendees) {
            // The expected strings depend on AttendeeStripped's toString form, such as
            // "AttendeeStripped(id=a-2, name=Bo Chen)".
            calls.add(attendees.toString());
        }

        @Override
        public void showLoadingError() {
            calls.add("error");
        }

        @Override
        public void onAttendeeSelected(AttendeeStripped attendee) {
        }

        @Override
        public void closeView() {
            calls.add("closed");
        }
    }
}

/*
 * Shows an event's schedule as a ViewPager of day pages driven by SchedulePresenter. The presenter
 * attaches in onStart with the feature id and calls back through the View methods to set the days,
 * the title's ticket or time zone, the mode tabs, the notification card, the loading spinner and
 * where to scroll. Each day page's list position goes to the presenter when the user leaves that
 * page or the screen stops, and comes back through restorePosition. Search text, the track filter
 * and the bookmarks button share one results list, which updateResults fills from the sessions
 * given by updateFilterMenuItem until clearResults empties all three. Only the filter is kept in
 * the saved state; the search text and the bookmarks choice are not.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.schedule.FilteredSessionsAdapter;
import com.brivivel.android.app.adapters.schedule.ScheduleDaysAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilterData;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.SchedulePresenter;
import com.brivivel.android.app.mvp.schedule.ScheduleViewPosition;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.widget.ListPosition;
import com.brivivel.android.app.widget.SchedulePagerTabStripView;
import com.brivivel.android.app.widget.controller.FilterPanelController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.yheriatovych.reductor.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

import timber.log.Timber;

/**
 * A schedule: one page per day under date tabs, the user's ticket in the title, the full or
 * registered-only mode, a notification card, pull to refresh and the now button. Search, the
 * track filter and the bookmarks button show matching sessions of all days in one list.
 */
public class SchedulePagerFragment extends BaseAppFragment implements
        ParametrizedFragment<ScheduleFeatureParams>,
        AppStageInjectable,
        SchedulePresenter.View,
        ScrollableSessions,
        BaseBottomSheetFragment.Callback {

    /**
     * Bundle key of filterData, written in onSaveInstanceState and read in onCreate before the
     * presenter gets the same bundle.
     */
    public static final String STATE_FILTER = "schedule_filter_data";
    /**
     * The filter entry of sessions without a track, as ScheduleFilterData reads it.
     */
    public static final String NO_TRACK_ID = "id_none";

    public Toolbar mToolbar;
    public View titleLayout;
    public TextView titleView;
    public TextView subtitleView;
    public View mNoContentView;
    public View registrationEmptyStateView;
    public ImageView registrationEmptyStateImageView;
    public TextView registrationEmptyStateTitleView;
    public TextView registrationEmptyStateSubtitleView;
    public View registrationEmptyStateButton;
    public ViewPager mViewPager;
    public SchedulePagerTabStripView mTabs;
    public FloatingActionButton mFab;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View filterContainer;
    public TabLayout filter;
    /**
     * The one card used for both the modification-disabled and the no-ticket notification; the
     * latest showNotification sets its text and its close action.
     */
    public CardView noModificationCard;
    public TextView notificationCardTextView;

    /**
     * Looked up in onViewCreated; shown next to the title only while a ticket is shown, and turned
     * upside down while the tickets sheet is open.
     */
    public View ticketChevronView;
    public View notificationCloseView;
    /**
     * Looked up in onViewCreated; lists the results of updateResults and is hidden when there is
     * nothing to match.
     */
    public RecyclerView filteredSessionsView;

    /**
     * Gets this view in onStart and loses it in onStop; between the two it calls the View methods
     * below.
     */
    @Inject
    public SchedulePresenter presenter;
    @Inject
    public Cursor<AppearanceSettings.Colors> appColorsCursor;
    /**
     * Answers isBookmarked for the bookmarks results and is handed to each
     * FilteredSessionsAdapter.
     */
    @Inject
    public SessionReminderController reminderController;

    /**
     * Null until setupPager, which currentDayFragment and saveListPosition check for.
     */
    public ScheduleDaysAdapter adapter;
    public NowButtonViewController nowButtonController;
    public FilterPanelController filterPanelController;
    /**
     * Built by onShowBookmarks; until then updateResults does nothing.
     */
    public FilteredSessionsAdapter filteredSessionsAdapter;
    public MenuItem searchMenuItem;
    public MenuItem filterMenuItem;

    /**
     * Replaced by the saved filter in onCreate when there is saved state, otherwise starts empty.
     */
    public ScheduleFilterData filterData = new ScheduleFilterData();
    /**
     * Trimmed and lower-cased in the default locale; empty means no search.
     */
    public String searchQuery = "";
    /**
     * Set by the bookmarks button and cleared only by clearResults; limits the results to
     * bookmarked sessions.
     */
    public boolean bookmarksShown;
    /**
     * Whether filteredSessionsAdapter was built to show bookmark marks; onShowBookmarks compares
     * it to rebuild the adapter only when that changes.
     */
    public boolean showBookmarks;
    /**
     * Sessions of all days, set by updateFilterMenuItem; results are searched across all of them,
     * not only the shown day.
     */
    public List<Session> allSessions = Collections.emptyList();
    /**
     * The schedule's tracks, listed in the filter dialog in this order.
     */
    public List<Track> tracks = Collections.emptyList();

    /**
     * True when the title shows the selected one of the user's several tickets.
     */
    public boolean severalTickets;
    /**
     * The page whose list position is saved when the user leaves it.
     */
    public int currentPage;
    /**
     * Set while the mode tab is selected from the state, so that selection is not sent back.
     */
    public boolean selectingMode;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_schedule_pager;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the empty filter with the one saved before recreation.
        if (savedInstanceState != null) {
            filterData = savedInstanceState.getParcelable(STATE_FILTER);
        }
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_FILTER, filterData);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ticketChevronView = view.findViewById(R.id.ticket_chevron);
        notificationCloseView = view.findViewById(R.id.notification_card_close);
        filteredSessionsView = view.findViewById(R.id.filtered_sessions);

        // Colors are read once from the appearance state and applied to toolbar, title and tabs
        // here.
        AppearanceSettings.Colors colors = appColorsCursor.getState();
        mToolbar.setBackgroundColor(colors.background());
        titleView.setTextColor(colors.text());
        // The title comes from the params; the subtitle is set later by
        // onShowSchedulePersonalInfo.
        titleView.setText(getParams().getTitle());
        subtitleView.setTextColor(colors.subtitle());
        mTabs.setBackgroundColor(colors.background());
        mTabs.setForegroundColor(colors.foreground());

        // Menu, pager and mode tabs are all set up here, before onStart attaches the presenter, so
        // its callbacks find every view and menu item in place.
        setupMenu(view, colors);
        setupPager();
        setupModeTabs();

        // A pull asks the presenter to reload; the spinner is driven by setLoading.
        swipeRefreshLayout.setOnRefreshListener(presenter::reload);
        // The pull starts only when the shown day's list is at its top.
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            // With no day page yet, false lets the pull start.
            DayFragment day = currentDayFragment();
            return day != null && day.canScrollUp();
        });

        // clearResults is handed to the panel, and the panel is bound to this fragment's view.
        filterPanelController = new FilterPanelController(this::clearResults);
        filterPanelController.bind(view);
    }

    private void setupMenu(View view, AppearanceSettings.Colors colors) {
        mToolbar.inflateMenu(R.menu.menu_schedule);
        // The now button controller lives in the toolbar menu inflated just above, so the menu
        // must be inflated first; it talks to the presenter on its own.
        nowButtonController = new NowButtonViewController(requireContext(), presenter);
        nowButtonController.bind(view);
        nowButtonController.applyColors(colors);

        filterMenuItem = mToolbar.getMenu().findItem(R.id.menu_schedule_filter);
        searchMenuItem = mToolbar.getMenu().findItem(R.id.menu_schedule_search);
        // The search action view; every change of its text reruns updateResults.
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // false leaves submit to the SearchView's default handling, since the results
                // already follow each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // For example "  Keynote " becomes "keynote", which matchesSearch compares against
                // lower-cased session texts.
                searchQuery = text.trim().toLowerCase(Locale.getDefault());
                updateResults();
                return true;
            }
        });
        // Only the filter item is handled here; false leaves any other item to its default
        // handling.
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_schedule_filter) {
                showFilterDialog();
                return true;
            }
            return false;
        });
    }

    private void setupPager() {
        // One page per day of this feature's schedule; the days themselves arrive later through
        // onShowSchedule.
        adapter = new ScheduleDaysAdapter(getChildFragmentManager(), getParams().getFeatureID());
        mViewPager.setAdapter(adapter);
        // The tabs take their titles from the adapter and a tab tap moves the pager; the pager's
        // page change then selects the tab in onDayPageSelected, so both stay in step.
        mTabs.setDateTitleAdapter(adapter);
        mTabs.setPageChangeListener((tabs, position) -> mViewPager.setCurrentItem(position));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onDayPageSelected(position);
            }
        });
    }

    private void setupModeTabs() {
        filter.addTab(filter.newTab().setText(R.string.schedule_all_sessions));
        filter.addTab(filter.newTab().setText(R.string.schedule_my_sessions));
        filter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skips selections made by onUpdateScheduleRegistrationMode, so only a user's tap
                // sends a mode to the presenter.
                if (!selectingMode) {
                    // Tab position 0 is the full schedule and 1 the registered-only one, the same
                    // mapping onUpdateScheduleRegistrationMode uses.
                    presenter.updateScheduleRegistrationMode(tab.getPosition() == 0
                            ? ScheduleMode.SHOW_FULL : ScheduleMode.SHOW_REGISTERED_ONLY);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The feature id tells the presenter which schedule to load for this view.
        presenter.attachView(this, getParams().getFeatureID());
    }

    @Override
    public void onStop() {
        // Saves the shown day's position while the presenter is still attached, as a page change
        // does for the page being left.
        saveListPosition(currentPage);
        presenter.detachView();
        super.onStop();
    }

    public void onFabClick() {
        // Shows the bookmarked sessions of all days; this lasts until clearResults.
        bookmarksShown = true;
        updateResults();
    }

    public boolean hasSeveralTickets() {
        return severalTickets;
    }

    public DayFragment currentDayFragment() {
        // Null before setupPager or when the adapter has no fragment for the current position;
        // callers check for null.
        return adapter == null ? null : adapter.getFragment(mViewPager.getCurrentItem());
    }

    private void onDayPageSelected(int position) {
        // The leaving page's position is saved under its own day before currentPage moves on to
        // the new one.
        saveListPosition(currentPage);
        currentPage = position;
        mTabs.selectItemAt(position);
        presenter.onDaySelected(adapter.getDay(position));
        // A page that has already loaded reports whether it is empty right away; one still loading
        // reports it later through onDaySessionsShown.
        DayFragment day = adapter.getFragment(position);
        if (day != null && day.sessionsLoaded) {
            presenter.onSelectedDayEmpty(day.isEmpty());
        }
    }

    /**
     * Called by a day page whenever it shows its sessions.
     */
    public void onDaySessionsShown(DayFragment day) {
        int position = mViewPager.getCurrentItem();
        // Only the shown page counts, not a neighbor the pager builds off screen; the count check
        // keeps getDay in range when the day list has shrunk.
        if (position < adapter.getCount() && adapter.getDay(position).id().equals(day.getDayId())) {
            presenter.onSelectedDayEmpty(day.isEmpty());
        }
    }

    private void saveListPosition(int page) {
        // Skipped before setupPager or when the page lies past the current day list, e.g. page 3
        // after the days shrank to 3.
        if (adapter == null || page >= adapter.getCount()) return;
        DayFragment day = adapter.getFragment(page);
        ListPosition position = day == null ? null : day.getListPosition();
        // No position when the page isn't created or has none to give.
        if (position != null) {
            presenter.onSaveSessionListPosition(getParams().getFeatureID(), adapter.getDay(page).id(),
                    position.getItem(), position.getOffset());
        }
    }

    /**
     * Shows the day's page; -1 when the schedule has no such day.
     */
    private int selectDay(String dayId, boolean smooth) {
        int position = adapter.getPosition(dayId);
        if (position >= 0) {
            mViewPager.setCurrentItem(position, smooth);
        }
        return position;
    }

    @Override
    public ScheduleDaysAdapter getAdapter() {
        return adapter;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * isNow is set when the user asked for the current time, with the now button. Otherwise this
     * is the first positioning of the opened schedule.
     */
    @Override
    public void setCurrentDaySession(Day day, Session session, boolean isNow, boolean isToday) {
        // Scrolls smoothly only for the now button; the first positioning jumps straight to the
        // day.
        int position = selectDay(day.id(), isNow);
        if (position < 0) return;
        boolean first = !isNow;
        // With no session to scroll to, reaching the day counts as the positioning.
        if (session == null) {
            onScrolled(first);
            return;
        }
        // The page may be created only by the page change above.
        mViewPager.postDelayed(() -> {
            DayFragment page = adapter.getFragment(position);
            if (page != null) {
                // The page calls back once it has scrolled to the session, and only then may the
                // now tooltip show.
                page.scrollToSession(session, isNow && isToday, () -> onScrolled(first));
            }
        }, RESTORE_SESSION_LIST_POSITION_DELAY);
    }

    /**
     * The tooltip of the now button waits for the first positioning of the schedule.
     */
    @Override
    public void onScrolled(boolean first) {
        if (first) {
            nowButtonController.showTooltip();
        }
    }

    @Override
    public void onPositionRestored(boolean success) {
        // A failed restore is only logged; the tooltip still follows as after a first positioning.
        if (!success) {
            Timber.w("Schedule list position not restored");
        }
        onScrolled(true);
    }

    @Override
    public void restorePosition(ScheduleViewPosition position, boolean hasDayToday) {
        // The saved day is shown without animation; a day no longer in the schedule counts as a
        // failed restore.
        int page = selectDay(position.getDayID(), false);
        if (page < 0) {
            onPositionRestored(false);
            return;
        }
        // Waits as setCurrentDaySession does, since the page may be created only by the page
        // change.
        mViewPager.postDelayed(() -> {
            DayFragment day = adapter.getFragment(page);
            if (day == null) {
                onPositionRestored(false);
            } else {
                day.restoreListPosition(position.getItem(), position.getOffset(), () -> onPositionRestored(true));
            }
        }, RESTORE_SESSION_LIST_POSITION_DELAY);
    }

    /**
     * Without a schedule there is nothing to show here: the user goes back to the event's home,
     * which opened this screen.
     */
    @Override
    public void openTimeline() {
        requireActivity().finish();
    }

    @Override
    public void onShowSchedulePersonalInfo(ZoneId timeZone, RegistrationTicket ticket) {
        // Set exactly when a ticket is passed, that is when the title shows the ticket header.
        severalTickets = ticket != null;
        if (ticket != null) {
            // The subtitle names the ticket and its attendee; tapping the title opens the tickets
            // sheet with this fragment as its callback, which turns the chevron.
            subtitleView.setText(getString(R.string.schedule_ticket_header, ticket.getTicketName(), ticket.getAttendeeName()));
            subtitleView.setVisibility(View.VISIBLE);
            ticketChevronView.setVisibility(View.VISIBLE);
            titleLayout.setOnClickListener(v -> UserTicketsBottomSheetFragment
                    .show(getParams().getFeatureID(), getChildFragmentManager())
                    .setCallback(this));
            return;
        }
        ticketChevronView.setVisibility(View.GONE);
        titleLayout.setOnClickListener(null);
        // setOnClickListener(null) alone leaves the view clickable, so clicks are turned off as
        // well.
        titleLayout.setClickable(false);
        // Times are those of the schedule's zone, named when the device's clock differs.
        Instant now = Instant.now();
        // Offsets are compared at the current instant: a schedule zone at +02:00 while the device
        // is at +00:00 shows the zone's id, while two zones with different ids but the same
        // current offset count as the same.
        boolean otherZone = !timeZone.getRules().getOffset(now).equals(ZoneId.systemDefault().getRules().getOffset(now));
        subtitleView.setText(getString(R.string.schedule_time_zone, timeZone.getId()));
        subtitleView.setVisibility(otherZone ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBottomSheetShown(@NonNull BaseBottomSheetFragment bottomSheet) {
        // Points the chevron the other way while the tickets sheet is open; onBottomSheetDismissed
        // turns it back.
        ticketChevronView.setRotation(180f);
    }

    @Override
    public void onBottomSheetDismissed() {
        ticketChevronView.setRotation(0f);
    }

    @Override
    public void onRegistrationDidNotLaunched() {
        showRegistrationEmptyState(R.string.schedule_registration_not_launched_title,
                getString(R.string.schedule_registration_not_launched_subtitle), null);
    }

    @Override
    public void onRegisterForSessionsState(RegistrationTicket ticket) {
        showRegistrationEmptyState(R.string.schedule_register_for_sessions_title,
                getString(R.string.schedule_register_for_sessions_subtitle, ticket.getTicketName()), ticket);
    }

    /**
     * ticket, when given, is the one the button registers for sessions.
     */
    private void showRegistrationEmptyState(int title, String subtitle, RegistrationTicket ticket) {
        // The empty state takes the place of tabs, pager and the no-content view until
        // onShowSchedule hides it again.
        mTabs.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mNoContentView.setVisibility(View.GONE);
        registrationEmptyStateImageView.setImageResource(R.drawable.img_schedule_registration);
        registrationEmptyStateTitleView.setText(title);
        registrationEmptyStateSubtitleView.setText(subtitle);
        // Without a ticket there is nothing to register for, so the button hides and its listener
        // can't be reached.
        registrationEmptyStateButton.setVisibility(ticket != null ? View.VISIBLE : View.GONE);
        registrationEmptyStateButton.setOnClickListener(v -> contentSwitcher().switchContent(
                ContentTypes.TICKET_SESSION_REGISTRATION, new TicketRegistrationParams(ticket)));
        registrationEmptyStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowSchedule(List<Day> days) {
        registrationEmptyStateView.setVisibility(View.GONE);
        boolean empty = days.isEmpty();
        // An empty day list shows the no-content view in place of tabs and pager.
        mNoContentView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mTabs.setVisibility(empty ? View.GONE : View.VISIBLE);
        mViewPager.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Setting the days rebuilds every page, so unchanged days are not set again.
        if (!days.equals(adapter.getDays())) {
            adapter.setDays(days);
            mTabs.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdateNowButton(boolean hasDayToday) {
        // The button shows only when one of the schedule's days is today, and only then is its
        // tooltip scheduled.
        nowButtonController.setVisible(hasDayToday);
        if (hasDayToday) {
            nowButtonController.scheduleTooltip();
        }
    }

    /**
     * The bookmarks button and the bookmark marks in results show unless the schedule needs a
     * registration first.
     */
    @Override
    public void onShowBookmarks(boolean registrationRequired) {
        mFab.setVisibility(registrationRequired ? View.GONE : View.VISIBLE);
        // Rebuilds only on the first call or when the choice changes: first call with false builds
        // it with marks; a later true finds showBookmarks true, equal to registrationRequired, and
        // rebuilds without marks; the same value again keeps the adapter.
        if (filteredSessionsAdapter == null || showBookmarks == registrationRequired) {
            showBookmarks = !registrationRequired;
            filteredSessionsAdapter = new FilteredSessionsAdapter(requireContext(), reminderController, showBookmarks);
            // Tapping a result opens that session's details.
            filteredSessionsAdapter.setSessionClickListener(item -> contentSwitcher().switchContent(
                    ContentTypes.SESSION, SessionParams.create((Session) item)));
            filteredSessionsView.setAdapter(filteredSessionsAdapter);
            updateResults();
        }
    }

    @Override
    public void updateSearchMenuItem(boolean visible) {
        searchMenuItem.setVisible(visible);
    }

    @Override
    public void updateFilterMenuItem(List<Session> sessions, ScheduleFeature schedule) {
        // The sessions of all days and the tracks feed the results list; with no tracks the filter
        // item hides, as the dialog would offer only the no-track entry.
        allSessions = sessions;
        tracks = schedule.tracks();
        filterMenuItem.setVisible(!tracks.isEmpty());
        updateResults();
    }

    private void showFilterDialog() {
        // ids and titles run in parallel, with NO_TRACK_ID last; for example tracks A and B give
        // ids [A, B, id_none].
        List<String> ids = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Track track : tracks) {
            ids.add(track.id());
            titles.add(track.title());
        }
        ids.add(NO_TRACK_ID);
        titles.add(getString(R.string.schedule_filter_no_track));
        List<Integer> selected = new ArrayList<>();
        // Preselects the entries already in the filter; with only B filtered, selected is [1].
        for (int i = 0; i < ids.size(); i++) {
            if (filterData.getFilteredTracks().contains(ids.get(i))) {
                selected.add(i);
            }
        }
        new MaterialDialog.Builder(requireContext())
                .title(R.string.schedule_filter_tracks)
                .items(titles)
                .itemsCallbackMultiChoice(selected.toArray(new Integer[0]), (dialog, which, text) -> {
                    // The choice replaces the filter: it is cleared, then each picked index is
                    // mapped back to its id.
                    filterData.clear();
                    for (Integer index : which) {
                        filterData.getFilteredTracks().add(ids.get(index));
                    }
                    updateResults();
                    return true;
                })
                .positiveText(R.string.apply)
                .negativeText(android.R.string.cancel)
                .show();
    }

    /**
     * With a search text, a track filter or the bookmarks asked for, the sessions of all days that
     * match them replace the pager.
     */
    private void updateResults() {
        if (filterMenuItem == null || filteredSessionsAdapter == null) return;
        // The item title counts the applied filters: 0 shows the plain title, 2 the
        // schedule_filter_d text with 2.
        int applied = filterData.appliedFilters();
        filterMenuItem.setTitle(applied == 0 ? getString(R.string.schedule_filter_title)
                : getString(R.string.schedule_filter_d, applied));
        // With nothing to match, the results and panel hide and the pager shows again.
        if (filterData.isEmpty() && searchQuery.isEmpty() && !bookmarksShown) {
            filterPanelController.hide();
            filteredSessionsView.setVisibility(View.GONE);
            return;
        }
        List<Session> results = new ArrayList<>();
        // A session must pass all three at once: the track filter, the search text and, when
        // bookmarks are asked for, a bookmark.
        for (Session session : allSessions) {
            if (filterData.check(session) && matchesSearch(session)
                    && (!bookmarksShown || reminderController.isBookmarked(session))) {
                results.add(session);
            }
        }
        filteredSessionsAdapter.setItems(results);
        filteredSessionsView.setVisibility(View.VISIBLE);
        // The panel shows the number of results.
        filterPanelController.show(results.size());
    }

    private boolean matchesSearch(Session session) {
        // An empty query matches every session.
        if (searchQuery.isEmpty()) return true;
        for (String text : session.searchBy()) {
            // Any one of the session's search texts containing the query matches, and null texts
            // are skipped; the query "key" matches a title "Opening Keynote".
            if (text != null && text.toLowerCase(Locale.getDefault()).contains(searchQuery)) {
                return true;
            }
        }
        return false;
    }

    private void clearResults() {
        // Drops all three criteria, and the search view is collapsed so no stale text is shown.
        filterData.clear();
        bookmarksShown = false;
        searchQuery = "";
        searchMenuItem.collapseActionView();
        updateResults();
    }

    @Override
    public void onUpdateScheduleRegistrationMode(ScheduleMode mode) {
        // HIDDEN hides the mode tabs and leaves their selection as it was.
        if (mode == ScheduleMode.HIDDEN) {
            filterContainer.setVisibility(View.GONE);
            return;
        }
        filterContainer.setVisibility(View.VISIBLE);
        TabLayout.Tab tab = filter.getTabAt(mode == ScheduleMode.SHOW_REGISTERED_ONLY ? 1 : 0);
        // The flag is set only around select, whose tab listener runs within that call.
        selectingMode = true;
        tab.select();
        selectingMode = false;
    }

    @Override
    public void setLoading(boolean loading) {
        swipeRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void onHideNotification() {
        noModificationCard.setVisibility(View.GONE);
    }

    @Override
    public void onShowModificationDisabledNotification() {
        // Closing the card asks the presenter to hide this notification.
        showNotification(R.string.schedule_no_modification_notification,
                v -> presenter.hideNoModificationNotification());
    }

    @Override
    public void onShowNoTicketNotification() {
        showNotification(R.string.schedule_no_ticket_notification,
                v -> presenter.hideNoTicketNotification());
    }

    private void showNotification(int text, View.OnClickListener onHide) {
        notificationCardTextView.setText(text);
        notificationCloseView.setOnClickListener(onHide);
        noModificationCard.setVisibility(View.VISIBLE);
    }
}

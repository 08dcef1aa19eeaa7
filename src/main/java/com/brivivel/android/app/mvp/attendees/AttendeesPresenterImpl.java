/*
 * Drives the attendee list screen from AttendeesProvider streams. attach builds the sort options
 * from hub settings and refreshes the bookmark controller. It then subscribes to attendee state,
 * which is filtered and shown with the chosen sorting, and to view states for the loading,
 * load-more and error flags. User actions go to the provider: a sort change sets the sorting and
 * reloads, reaching the list end loads more, and refresh reloads attendees and settings. One-off
 * requests are collected in an inner container nested in the attach container.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.adapters.attendee.AttendeeSorting;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeesConfig;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class AttendeesPresenterImpl extends BasePresenter<AttendeesPresenter.View> implements AttendeesPresenter {

    public final AttendeesProvider attendeesProvider;
    public final FollowBookmarkController bookmarkController;
    public final FlowUtils flowUtils;
    public final AppSettingsProvider appSettingsProvider;

    /**
     * Set in attach and offered by sortByClicked as the dialog's choices.
     */
    public List<AttendeeSorting> sortingVariants;

    /**
     * Created on each attach and added to the outer container, so detachView releases it too.
     * onSignupClicked and sortByClicked add to it, so they expect attach to have run.
     */
    public CompositeSubscription innerSubscription;

    public AttendeesPresenterImpl(AttendeesProvider attendeesProvider,
                                  FlowUtils flowUtils,
                                  FollowBookmarkController bookmarkController,
                                  AppSettingsProvider appSettingsProvider) {
        this.attendeesProvider = attendeesProvider;
        this.flowUtils = flowUtils;
        this.bookmarkController = bookmarkController;
        this.appSettingsProvider = appSettingsProvider;
    }

    private List<AttendeeSorting> createSortingOptions(HubSettings settings) {
        // Takes every declared sorting except the last one; RATING is then removed, and COMPANY
        // too when hideProfileCompany is set.
        AttendeeSorting[] sortings = Arrays.copyOfRange(AttendeeSorting.values(), 0, AttendeeSorting.values().length - 1);
        // Wrapped in an ArrayList because the list from Arrays.asList is fixed-size and its remove
        // would throw UnsupportedOperationException.
        List<AttendeeSorting> sortingList = new ArrayList<>(Arrays.asList(sortings));
        sortingList.remove(AttendeeSorting.RATING);
        if (settings.hideProfileCompany) {
            sortingList.remove(AttendeeSorting.COMPANY);
        }
        return sortingList;
    }

    private Observable<AttendeeSorting> selectedAttendeeFilter() {
        return attendeesProvider.selectedSortingObservable()
                .map(AttendeesConfig.Sorting::toAttendeeSorting);
    }

    @Override
    public void attach(View view, CompositeSubscription subscription) {
        final HubSettings hubSettings = appSettingsProvider.getHubSettings();
        sortingVariants = createSortingOptions(hubSettings);

        // Snapshots taken at attach; the subscriptions below keep using these values until the
        // next attach.
        final boolean showPrecreatedProfiles = hubSettings.showPrecreatedProfiles;
        final boolean hideProfileCompany = hubSettings.hideProfileCompany;
        final boolean hideProfilePosition = hubSettings.hideProfilePosition;

        innerSubscription = new CompositeSubscription();
        subscription.add(innerSubscription);

        bookmarkController.update();

        subscription.add(attendeesProvider.attendeesStateUpdates()
                .subscribe(state -> {
                    final AttendeeSorting selectedSorting = state.sorting().toAttendeeSorting();

                    // Filters synchronously inside the callback: toList().toBlocking().single()
                    // returns the collected list, which is empty when no attendee passes. An
                    // attendee is kept when showPrecreatedProfiles is on or when it reports
                    // isPrecreatedShowable.
                    List<Attendee> filteredAttendees = Observable.from(state.attendees())
                            .filter(value -> showPrecreatedProfiles || value.isPrecreatedShowable())
                            .toList()
                            .toBlocking()
                            .single();

                    view.showAttendeeList(filteredAttendees, selectedSorting, hideProfileCompany, hideProfilePosition);
                }));

        subscription.add(attendeesProvider.viewStates().subscribe(viewState -> {
            view.setReloading(viewState.loading(), viewState.hasData());
            view.setLoadingMore(viewState.loadingMore());
            // The error flag is true whenever the view state carries any non-null error.
            view.showError(viewState.error() != null);
        }));
    }

    @Override
    public void onAttendeeSortingChanged(AttendeeSorting sorting) {
        // Reloads after setting the sort so the list is fetched again in the new order instead of
        // only reordering loaded pages.
        attendeesProvider.setSorting(sorting);
        attendeesProvider.reload();
    }

    @Override
    public void onListEndReached() {
        attendeesProvider.loadMore();
    }

    @Override
    public void onSignupClicked() {
        innerSubscription.add(flowUtils.loginActionRequired()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginRequired -> withView(view -> view.onLoginActionRequired(loginRequired))));
    }

    @Override
    public void refresh() {
        attendeesProvider.reload();
        appSettingsProvider.reload();
    }

    @Override
    public void sortByClicked() {
        // first() takes only the current sorting, so this subscription completes after opening a
        // single dialog.
        innerSubscription.add(selectedAttendeeFilter()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selectedSorting -> withView(view -> view.showSortByDialog(sortingVariants, selectedSorting))));
    }
}

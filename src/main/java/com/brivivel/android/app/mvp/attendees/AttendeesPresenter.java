/*
 * Declares what the attendee list screen sends its presenter, namely refresh, paging at the list
 * end, sorting and sign-up, and what the presenter pushes back to the view.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.adapters.attendee.AttendeeSorting;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Presenter of the attendee list with its sorting, paging and sign-up.
 */
public interface AttendeesPresenter extends Presenter<AttendeesPresenter.View> {

    void refresh();

    void onListEndReached();

    void sortByClicked();

    void onAttendeeSortingChanged(AttendeeSorting sorting);

    void onSignupClicked();

    interface View {
        /**
         * The two hide flags come with every list, so the rows always follow the current choice.
         */
        void showAttendeeList(List<Attendee> attendees, AttendeeSorting sorting,
                              boolean hideProfileCompany, boolean hideProfilePosition);

        void setReloading(boolean reloading, boolean hasData);

        void setLoadingMore(boolean loadingMore);

        void showError(boolean error);

        /**
         * The dialog offers the variants with the current one marked; onAttendeeSortingChanged is
         * the presenter's entry for a new choice.
         */
        void showSortByDialog(List<AttendeeSorting> variants, AttendeeSorting selected);

        void onLoginActionRequired(boolean loginRequired);
    }
}

/*
 * A passive view for AttendeesPresenter, attached in onStart and detached in onStop. Taps on the
 * sort label and sign-up, a swipe to refresh and reaching the list's end are forwarded to the
 * presenter. It answers through the View methods with rows, loading flags, errors and dialogs.
 * Rows are built with attendeeRow under the hub's hide flags and handed to one AttendeeRowsAdapter
 * created with the views. Since onViewCreated runs before onStart, the adapter exists before the
 * presenter can call showAttendeeList.
 */
package com.brivivel.android.app.fragments.attendees

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.attendee.AttendeeRowsAdapter
import com.brivivel.android.app.adapters.attendee.AttendeeSorting
import com.brivivel.android.app.adapters.attendee.attendeeRow
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.attendees.AttendeesPresenter
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView

/**
 * The people list of the attendee host: its sorting (which opens the sort dialog), the attendees,
 * pull to reload, the next page once the end of the list shows, and sign-up.
 */
class AttendeesFragment : BaseAppFragment(), AppStageInjectable, AttendeesPresenter.View {

    lateinit var presenter: AttendeesPresenter

    private val sortByView: TextView by bindView(R.id.attendees_sort_by)
    private val progressView: View by bindView(R.id.attendees_progress)
    private val errorView: View by bindView(R.id.attendees_error)
    private val loadingMoreView: View by bindView(R.id.attendees_loading_more)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_layout)
    private val listView: ListView by bindView(R.id.attendees_list)
    private lateinit var adapter: AttendeeRowsAdapter

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun getLayoutResource() = R.layout.fragment_attendees

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AttendeeRowsAdapter(requireContext())
        listView.adapter = adapter
        sortByView.setOnClickListener { presenter.sortByClicked() }
        view.findViewById<View>(R.id.attendees_sign_up).setOnClickListener { presenter.onSignupClicked() }
        swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(list: AbsListView, scrollState: Int) {}

            override fun onScroll(list: AbsListView, first: Int, visibleCount: Int, totalCount: Int) {
                // onScroll runs on layout and on every scroll step, so this can fire many times
                // while the last row stays in view. With 20 rows, first = 15 and 5 visible, 15 + 5
                // >= 20 triggers it. The totalCount check keeps an empty list, where 0 + 0 >= 0,
                // from asking for more.
                if (totalCount > 0 && first + visibleCount >= totalCount) presenter.onListEndReached()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun showAttendeeList(attendees: List<Attendee>, sorting: AttendeeSorting,
                                  hideProfileCompany: Boolean, hideProfilePosition: Boolean) {
        // The label puts the sorting's own text into the sorted_by_s format.
        sortByView.text = getString(R.string.sorted_by_s, getString(sorting.textRes))
        adapter.setRows(attendees.map { attendeeRow(it, hideProfileCompany, hideProfilePosition) })
    }

    /** The first load shows the progress in place of the list; a reload over data shows the pull's. */
    override fun setReloading(reloading: Boolean, hasData: Boolean) {
        // Both flags are recomputed on each call, so a call with reloading false hides both
        // indicators, whichever was shown.
        swipeRefreshLayout.isRefreshing = reloading && hasData
        progressView.isVisible = reloading && !hasData
    }

    override fun setLoadingMore(loadingMore: Boolean) {
        loadingMoreView.isVisible = loadingMore
    }

    override fun showError(error: Boolean) {
        errorView.isVisible = error
    }

    override fun showSortByDialog(variants: List<AttendeeSorting>, selected: AttendeeSorting) {
        MaterialDialog.Builder(requireContext())
                .title(R.string.sort_by)
                .items(variants.map { getString(it.textRes) })
                .itemsCallbackSingleChoice(variants.indexOf(selected)) { _, _, which, _ ->
                    presenter.onAttendeeSortingChanged(variants[which])
                    true
                }
                .show()
    }

    /**
     * Only true shows the notice, a plain message with an OK button; false does nothing and leaves
     * any shown dialog open.
     */
    override fun onLoginActionRequired(loginRequired: Boolean) {
        if (loginRequired) {
            MaterialDialog.Builder(requireContext())
                    .content(R.string.attendees_sign_up_login)
                    .positiveText(android.R.string.ok)
                    .show()
        }
    }
}

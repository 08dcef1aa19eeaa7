/*
 * A passive view for LeaderboardPresenter, attached in onStart and detached in onStop. setItems
 * keeps the list it was given next to the adapter rows it builds from it, so a tap passes the
 * attendee at that position to onItemClicked. openAttendeeDetails switches to the ATTENDEE content
 * with AttendeeParams, whose attendeeId AttendeeDetailsFragment looks up. Pull to refresh and the
 * how-to-get-points link are forwarded to the presenter the same way.
 */
package com.brivivel.android.app.fragments.attendees

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.attendee.AttendeeRowsAdapter
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.model.attendee.LeaderboardAttendee
import com.brivivel.android.app.model.requestademo.HubSettings
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.RatingDialog

/**
 * The leaderboard of the attendee host: attendees by rank with their points (each opens the
 * attendee), the explanation while the user is not listed, and how to get points.
 */
class LeaderboardFragment : BaseAppFragment(), AppStageInjectable, LeaderboardPresenter.View {

    lateinit var presenter: LeaderboardPresenter

    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_layout)
    private val listView: ListView by bindView(R.id.leaderboard_list)
    private val errorView: View by bindView(R.id.leaderboard_error)
    private val explanationView: View by bindView(R.id.leaderboard_explanation)
    private lateinit var adapter: AttendeeRowsAdapter
    /**
     * Must hold exactly the list the adapter rows came from; tap positions index into it, so a
     * mismatch opens the wrong attendee or throws.
     */
    private var items: List<LeaderboardAttendee> = emptyList()

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun getLayoutResource() = R.layout.fragment_leaderboard

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AttendeeRowsAdapter(requireContext())
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ -> presenter.onItemClicked(items[position]) }
        swipeRefreshLayout.setOnRefreshListener { presenter.reloadLeaderboard() }
        view.findViewById<View>(R.id.how_to_get_points).setOnClickListener { presenter.onHowToGetPointsClicked() }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun setItems(items: List<LeaderboardAttendee>) {
        this.items = items
        adapter.setRows(items.mapIndexed { i, attendee ->
            arrayOf(getString(R.string.leaderboard_rank_d_s, i + 1, attendee.name()),
                    resources.getQuantityString(R.plurals.points, attendee.points(), attendee.points()))
        })
    }

    /**
     * Only the pull spinner reflects loading; initialized is not used here.
     */
    override fun setLoading(loading: Boolean, initialized: Boolean) {
        swipeRefreshLayout.isRefreshing = loading
    }

    override fun setError(error: Boolean) {
        errorView.isVisible = error
    }

    override fun setExplanationFooterVisible(visible: Boolean) {
        explanationView.isVisible = visible
    }

    override fun showHowToGetPoints(settings: HubSettings) = RatingDialog(requireContext(), settings.ratingRules).show()

    override fun openAttendeeDetails(attendeeId: String) =
            contentSwitcher().switchContent(ContentTypes.ATTENDEE, AttendeeParams(attendeeId))
}

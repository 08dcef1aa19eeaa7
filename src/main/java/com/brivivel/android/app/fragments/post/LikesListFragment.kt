/*
 * Lists the attendees who liked a post or photo. onStart attaches the presenter and asks it to
 * refresh for the thread id and photo flag in the params. The presenter answers through
 * updateLikes or hideProgress. The adapter is created in onViewCreated, so it exists before
 * onStart asks for data.
 */
package com.brivivel.android.app.fragments.post

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.core.view.isVisible
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.attendee.AttendeeRowsAdapter
import com.brivivel.android.app.adapters.attendee.attendeeRow
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.requestademo.HubSettings
import com.brivivel.android.app.mvp.post.LikesListPresenter
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.LikesParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView

/**
 * The attendees who liked a timeline post or photo (ContentTypes.LIKES), fetched each time the
 * screen starts.
 */
class LikesListFragment : BaseAppFragment(), AppStageInjectable, ParametrizedFragment<LikesParams>,
        LikesListPresenter.View {

    /**
     * Set by injectMembers. It is attached only between onStart and onStop.
     */
    lateinit var presenter: LikesListPresenter

    /**
     * Stays visible until the presenter calls updateLikes or hideProgress.
     */
    private val progressView: View by bindView(R.id.likes_progress)
    private val listView: ListView by bindView(R.id.likes_list)
    private lateinit var adapter: AttendeeRowsAdapter

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun getLayoutResource() = R.layout.fragment_likes_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(R.string.likes)
        adapter = AttendeeRowsAdapter(requireContext())
        listView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // Runs on every start, so coming back to the screen fetches the likes again.
        presenter.refresh(params.threadId, params.isPhoto)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun updateLikes(settings: HubSettings, likers: List<Attendee>) {
        hideProgress()
        // Each liker becomes one row. The hub settings decide whether every row hides the company
        // and the position.
        adapter.setRows(likers.map { attendeeRow(it, settings.hideProfileCompany, settings.hideProfilePosition) })
    }

    override fun hideProgress() {
        progressView.isVisible = false
    }
}

/*
 * A passive view for MentionAttendeesPresenter: every change to the input sends the whole text to
 * loadAttendee. The presenter answers with showAttendees, showLoadingError, onAttendeeSelected or
 * closeView. The shown names and the attendees list behind them are replaced together, so a tapped
 * row maps to its attendee. A pick is sent back as the activity's result before the activity
 * finishes, while the close button goes through the presenter to closeFragment.
 */
package com.brivivel.android.app.fragments.attendees

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.model.attendee.AttendeeStripped
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature
import com.brivivel.android.app.model.requestademo.HubSettings
import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenter
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView

/**
 * A mention (ContentTypes.MENTIONS): the input starts with the mention character, and the
 * attendees whose name holds what follows it are listed. Its activity answers with the picked one
 * (EXTRA_ATTENDEE_ID, EXTRA_ATTENDEE_NAME); emptying the input closes it.
 */
class MentionAttendeesFragment : BaseAppFragment(), AppStageInjectable, MentionAttendeesPresenter.View {

    lateinit var presenter: MentionAttendeesPresenter

    private val titleView: TextView by bindView(R.id.mention_title)
    private val inputView: EditText by bindView(R.id.mention_input)
    private val errorView: View by bindView(R.id.mention_error)
    private val listView: ListView by bindView(R.id.mention_list)
    private lateinit var adapter: ArrayAdapter<String>
    /**
     * Kept in step with the adapter's names; a row tap looks up its attendee here by position.
     */
    private var attendees: List<AttendeeStripped> = emptyList()
    private var inputWatcher: TextWatcher? = null

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun getLayoutResource() = R.layout.fragment_mention_attendees

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ -> presenter.attendeeClicked(attendees[position]) }
        view.findViewById<View>(R.id.mention_close).setOnClickListener { presenter.closeClicked() }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // Watched only while the presenter is attached, which a search needs.
        inputWatcher = inputView.doAfterTextChanged { presenter.loadAttendee(it.toString()) }
    }

    override fun onStop() {
        // doAfterTextChanged adds a new watcher on every call, so the one from onStart is kept and
        // removed here. Without that, a fragment started twice would search twice for each
        // keystroke.
        inputView.removeTextChangedListener(inputWatcher)
        presenter.detachView()
        super.onStop()
    }

    override fun setAttendeesSettings(settings: HubSettings) {
        titleView.text = FakeAttendeeFeature.getFeatureName(settings, getString(R.string.attendees))
    }

    override fun showAttendees(attendees: List<AttendeeStripped>) {
        this.attendees = attendees
        // A successful result hides an error left over from a failed earlier search.
        errorView.isVisible = false
        adapter.clear()
        adapter.addAll(attendees.map { it.name })
    }

    override fun showLoadingError() {
        errorView.isVisible = true
    }

    override fun onAttendeeSelected(attendee: AttendeeStripped) {
        // finish() closes the whole activity, not just this fragment, so the caller gets RESULT_OK
        // with the id and name at once.
        requireActivity().setResult(Activity.RESULT_OK, Intent()
                .putExtra(EXTRA_ATTENDEE_ID, attendee.id)
                .putExtra(EXTRA_ATTENDEE_NAME, attendee.name))
        requireActivity().finish()
    }

    /**
     * Goes through BaseAppFragment.closeFragment, which pops the back stack or finishes the
     * activity. No result is set, so a finished activity returns RESULT_CANCELED.
     */
    override fun closeView() = closeFragment()

    companion object {
        const val EXTRA_ATTENDEE_ID = "mentioned_attendee_id"
        const val EXTRA_ATTENDEE_NAME = "mentioned_attendee_name"
    }
}

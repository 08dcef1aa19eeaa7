/*
 * A passive view for AttendeeHostPresenter, attached in onStart and detached in onStop. The
 * presenter sets the title, the colors and whether the title is clickable, and picks which content
 * to show. A title click is passed to the presenter; the people-or-leaderboard dialog, when shown,
 * reports the choice by index to switchToLeaderboard or swithToPeople. The chosen list lives in
 * the attendees_content child container, and the toolbar's back arrow closes the screen through
 * closeFragment.
 */
package com.brivivel.android.app.fragments.attendees

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.mvp.attendees.AttendeeHostPresenter
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView

/**
 * The attendees feature (ContentTypes.ATTENDEES): the people list or the leaderboard under a title
 * that, where the hub settings allow the leaderboard, offers to switch between the two.
 */
class AttendeeHostFragment : BaseAppFragment(), AppStageInjectable, AttendeeHostPresenter.View {

    lateinit var presenter: AttendeeHostPresenter

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val titleView: TextView by bindView(R.id.attendees_title)

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun getLayoutResource() = R.layout.fragment_attendee_host

    /**
     * When shown with no parent fragment, BaseAppFragment.onResume hides the activity's action
     * bar, so this layout's toolbar stands in for it.
     */
    override fun hideSystemToolbar() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener { closeFragment() }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun getDefaultScreenName(): String = getString(R.string.attendees)

    override fun getLeaderboardTitle(): String = getString(R.string.leaderboard)

    override fun setAppColors(colors: AppearanceSettings.Colors) {
        toolbar.setBackgroundColor(colors.background())
        toolbar.navigationIcon = Utils.tintedDrawable(context, R.drawable.abc_ic_ab_back_material, colors.foreground())
        titleView.setTextColor(colors.text())
    }

    override fun setLeaderboardSwitchEnabled(enabled: Boolean) {
        // setOnClickListener makes a view clickable, but a null listener does not undo that.
        // isClickable is therefore set afterwards, so a disabled switch really stops taking
        // clicks.
        titleView.setOnClickListener(if (enabled) View.OnClickListener { presenter.onTitleClicked() } else null)
        titleView.isClickable = enabled
    }

    override fun setTitle(title: String) {
        titleView.text = title
    }

    override fun showPeople() = showContent(AttendeesFragment())

    override fun showLeaderboard() = showContent(LeaderboardFragment())

    override fun showPeopleOrLeaderboardDialog(peopleTitle: String, leaderboardTitle: String, selectedIndex: Int) {
        MaterialDialog.Builder(requireContext())
                .items(peopleTitle, leaderboardTitle)
                .itemsCallbackSingleChoice(selectedIndex) { _, _, which, _ ->
                    if (which == 1) presenter.switchToLeaderboard() else presenter.swithToPeople()
                    true
                }
                .show()
    }

    /** Puts the content in place unless one of its kind is shown already. */
    private fun showContent(content: Fragment) {
        // Compares the class of the fragment now in the container. On first show it is null, so
        // the content goes in. A second showPeople() while an AttendeesFragment is shown does
        // nothing, and the new instance is dropped.
        if (childFragmentManager.findFragmentById(R.id.attendees_content)?.javaClass != content.javaClass) {
            childFragmentManager.beginTransaction().replace(R.id.attendees_content, content).commit()
        }
    }
}

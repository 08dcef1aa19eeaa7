/*
 * Subscribes in onStart to the attendees provider's state stream and unsubscribes in onStop, so
 * updates only reach the views while the fragment is started. Each emitted state is searched for
 * the attendee id from the navigation params. A hit fills the name and the details line from
 * attendeeRow, using the hub settings' hide flags. A miss requests another page unless the list
 * has ended.
 */
package com.brivivel.android.app.fragments.attendees

import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.attendee.attendeeRow
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.providers.datasets.AppSettingsProvider
import com.brivivel.android.app.providers.datasets.AttendeesProvider
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import rx.Subscription

/**
 * An attendee (ContentTypes.ATTENDEE): their name, position and company, as the stage's attendee
 * list holds them. The list is loaded when nothing is, and page by page while the attendee is not
 * on the loaded pages.
 */
class AttendeeDetailsFragment : BaseAppFragment(), AppStageInjectable, ParametrizedFragment<AttendeeParams> {

    lateinit var attendeesProvider: AttendeesProvider
    lateinit var appSettingsProvider: AppSettingsProvider

    private val nameView: TextView by bindView(R.id.attendee_name)
    private val detailsView: TextView by bindView(R.id.attendee_details)
    /**
     * Replaced on each onStart and ended in onStop; the pair keeps just one subscription writing
     * to the views at a time.
     */
    private var subscription: Subscription? = null

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun getLayoutResource() = R.layout.fragment_attendee_details

    override fun onStart() {
        super.onStart()
        subscription = attendeesProvider.attendeesStateUpdates().subscribe { state ->
            val attendee = state.attendees().find { it.id() == params.attendeeId }
            if (attendee != null) {
                val settings = appSettingsProvider.getHubSettings()
                val row = attendeeRow(attendee, settings.hideProfileCompany, settings.hideProfilePosition)
                nameView.text = row[0]
                Utils.setValueOrHide(row[1], detailsView)
            } else if (!state.endReached()) {
                attendeesProvider.loadMore()
            }
        }
    }

    override fun onStop() {
        subscription?.unsubscribe()
        super.onStop()
    }
}

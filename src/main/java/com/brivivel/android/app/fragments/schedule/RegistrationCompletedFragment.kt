/*
 * Shows the screen that follows a finished registration, taking its content from
 * RegistrationCompletedParams and the user's email from the injected UserProfileProvider. When no
 * next ticket is given, it offers only a close button. Otherwise it tells how many tickets are
 * still unregistered, and its bottom button moves on to registering the next one.
 * userProfileProvider is lateinit, so injectMembers must have run before onViewCreated reads it.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.DataUtils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.BrivivelButton

import javax.inject.Inject

class RegistrationCompletedFragment : BaseAppFragment(), ParametrizedFragment<ContentParams>,
        AppStageInjectable {


    @Inject lateinit var userProfileProvider: UserProfileProvider

    private val messageView: TextView by bindView(R.id.message)
    private val navButton: View by bindView(R.id.nav_button)
    private val subtitleView: TextView by bindView(R.id.subtitle)
    private val bottomButton: BrivivelButton by bindView(R.id.bottom_button)
    private val bottomLayerBackgroundView: View by bindView(R.id.bottom_layer_background)

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun hideSystemToolbar(): Boolean = true

    override fun getLayoutResource(): Int = R.layout.fragment_registration_completed

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The params must be RegistrationCompletedParams; the cast throws ClassCastException for
        // any other ContentParams.
        val nextTicket = (getParams() as RegistrationCompletedParams).nextTicket
        val profile = userProfileProvider.profile()
        // Falls back to the generic your_email string when there is no profile or no email is
        // retrieved from it, so the texts below still get an address to show.
        val userEmail = profile?.let { DataUtils.retrieveEmail(it) } ?: getString(R.string.your_email)
        // With no next ticket, the extra message, the nav button and the bottom background are
        // hidden, and the bottom button just closes.
        if (nextTicket == null) {
            navButton.setVisibility(View.GONE)
            messageView.setVisibility(View.GONE)
            bottomLayerBackgroundView.setVisibility(View.GONE)
            bottomButton.setText(getString(R.string.close))
            bottomButton.setOnClickListener {
                closeFragment()
            }
        } else {
            navButton.setOnClickListener {
                closeFragment()
            }
            val count = (getParams() as RegistrationCompletedParams).nonRegisteredTicketsCount
            // count both picks the plural form and is the first format argument, with the email
            // second; for example, count 2 picks the quantity-2 form and fills in 2 and the
            // address.
            messageView.setText(resources.getQuantityString(R.plurals.complete_registration_for_other_tickets, count, count, userEmail))
            bottomButton.setText(getString(R.string.next_registration_d, count))
            bottomButton.setOnClickListener {
                // Closes this screen first, then asks the content switcher to open session
                // registration for nextTicket.
                closeFragment()
                contentSwitcher().switchContent(ContentTypes.TICKET_SESSION_REGISTRATION, TicketRegistrationParams(nextTicket))
            }
        }

        // Set in both branches, so the confirmation subtitle always names the address.
        subtitleView.setText(getString(R.string.email_confirmation_has_been_sent_to_s, userEmail))

    }
}

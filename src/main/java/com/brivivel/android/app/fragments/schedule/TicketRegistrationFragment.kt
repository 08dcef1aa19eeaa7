/*
 * Shows the sessions open to one ticket's attendee, grouped by date, with a date tab strip, and
 * lets the user open a session, change a session's registration or complete the registration.
 * onCreate starts registration for params.ticket. onStart attaches both presenters and onStop
 * detaches them, and the presenters reach the screen through the View callbacks here: session
 * lists, timezone, confirmations, completion and errors. The sessions adapter is built on the
 * first onUpdateSessions, because it needs the timezone. Tabs and list stay in step both ways: a
 * tab change scrolls the list, and scrolling the list selects a tab.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.TicketRegistrationSessionsAdapter
import com.brivivel.android.app.adapters.schedule.ScheduleDateTitleAdapter
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.SessionParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.SchedulePagerTabStripView
import com.brivivel.android.app.widget.StickyHeaderLayout
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration
import com.yheriatovych.reductor.Cursor

import javax.inject.Inject

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

import recycler.scroll.ScrollUtils

import rx.functions.Action1

class TicketRegistrationFragment:
        BaseAppFragment(),
        ParametrizedFragment<TicketRegistrationParams>,
        AppStageInjectable,
        TicketRegistrationPresenter.View,
        TicketRegistrationModificationPresenter.View {

    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val titleView by bindView<TextView>(R.id.title)
    private val subtitleView by bindView<TextView>(R.id.subtitle)
    private val tabs by bindView<SchedulePagerTabStripView>(R.id.tabs)
    private val registerButton by bindView<View>(R.id.register_button)
    private val stickyHeaderLayout by bindView<StickyHeaderLayout>(R.id.sticky_header_layout)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)

    /**
     * Only its current state is read, at view setup and in onShowTimezone, so later colour changes
     * don't reach views already styled.
     */
    @Inject
    lateinit var appColorsCursor: Cursor<AppearanceSettings.Colors>

    @Inject
    lateinit var presenter: TicketRegistrationPresenter

    @Inject
    lateinit var ticketModificationPresenter: TicketRegistrationModificationPresenter

    @Inject
    lateinit var keenHelper: KeenHelper

    /**
     * Created in onCreate so it already exists when onViewCreated hands it to the tabs.
     */
    private lateinit var datesAdapter: ScheduleDateTitleAdapter
    /**
     * Assigned on the first onUpdateSessions; the scroll listener and scrollToDate read it and
     * depend on that call having come first.
     */
    private lateinit var sessionsAdapter: TicketRegistrationSessionsAdapter

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ticket_session_registration
    }

    override fun getScreenName(): String {
        return "ticket-session-registration"
    }

    /**
     * The layout brings its own toolbar, set up in setupToolbar.
     */
    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, before onStart attaches the view.
        presenter.startRegistration(params.ticket)
        datesAdapter = ScheduleDateTitleAdapter()
    }

    override fun onRegistrationCompleted(nonRegisteredTickets: Collection<RegistrationTicket>) {
        // Closes this screen before opening the completion screen. With no ticket left to
        // register, the completion screen gets no next ticket.
        closeFragment()
        // Three tickets left gives the completion screen the first of them and a count of 3.
        contentSwitcher().switchContent(ContentTypes.REGISTRATION_COMPLETED,
                RegistrationCompletedParams(nonRegisteredTickets.firstOrNull(), nonRegisteredTickets.size))
    }

    override fun onRegistrationError() {
        Utils.showGeneralErrorAlert(context)
    }

    override fun onShowCompleteConfirmation(onConfirm: () -> Unit) {
        showCompleteConfirmation(requireContext(), onConfirm)
    }

    override fun onShowTicketRegistrationModifyConfirmation(session: RegistrationSession,
                                                            ticket: RegistrationTicket,
                                                            overlappedSessions: List<Session>,
                                                            timezone: ZoneId?,
                                                            onConfirmed: (() -> Unit)) {
        // onConfirmed is wrapped in Function0Action so it can be passed as an RxJava Action0.
        showModifyConfirmation(requireContext(), requireFragmentManager(),
                session, overlappedSessions, timezone, Function0Action(onConfirmed))
    }

    override fun onShowTimezone(timeZone: ZoneId) {
        // A text appearance sets its own colour, so the app's colour is set after it.
        titleView.setTextAppearance(R.style.Text_20_Medium)
        titleView.setTextColor(appColorsCursor.state.text())
        // The offset is taken for the current moment, so a daylight-saving zone shows today's
        // offset.
        val now = LocalDateTime.now()
        val offset = now.atZone(timeZone).offset
        // A ZoneOffset of zero has the id "Z", which is blanked; a zone at minus five hours gives
        // "-05:00".
        val zoneOffset = if (offset.totalSeconds == 0) "" else offset.id
        subtitleView.text = getString(R.string.timzeone_s, timeZone.id, zoneOffset)
        subtitleView.visibility = View.VISIBLE
        // Same order as the title: the appearance first, then the app colour over it.
        subtitleView.setTextAppearance(R.style.Text_14_Medium)
        subtitleView.setTextColor(appColorsCursor.state.subtitle())
    }

    override fun onStart() {
        super.onStart()
        // Paired with the detachView calls in onStop, so each start attaches each presenter once.
        presenter.attachView(this, params.ticket.id)
        ticketModificationPresenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        ticketModificationPresenter.detachView()
        super.onStop()
    }

    override fun onUpdateSessions(dates: List<LocalDate>,
                                  sessions: List<Session>,
                                  timezone: ZoneId) {
        // The tabs read datesAdapter, so they are notified once its data has changed.
        datesAdapter.setData(dates)
        tabs.notifyDataSetChanged()

        // Later calls keep the adapter and the timezone from the first call and only replace its
        // items.
        if (!this::sessionsAdapter.isInitialized) {
            sessionsAdapter = setupSessionsAdapter(timezone)
        }
        sessionsAdapter.setItems(sessions)
    }

    private fun scrollToDate(date: LocalDate) {
        // A null position, meaning no section for that date, leaves the list where it is.
        val position = sessionsAdapter.getPositionOf(date)
        position?.let {
            ScrollUtils.scrollToPosition(recyclerView, it, NoOpAction, false)
        }
    }

    /**
     * Builds the sessions adapter, wires its two click listeners, and attaches it to the list, the
     * sticky header and the divider decoration, all against the same adapter instance.
     */
    private fun setupSessionsAdapter(timezone: ZoneId): TicketRegistrationSessionsAdapter {
        val adapter = TicketRegistrationSessionsAdapter(requireContext(), timezone)
        // The item is cast to Session; any other type would throw ClassCastException.
        adapter.setSessionClickListener(Action1 {
            session ->
            session as Session
            // Reports the opened session to KeenHelper before switching to the session screen with
            // the ticket id and timezone.
            keenHelper.reportObjectDetails(session.settings().featureId(),
                    session.type(), session.id(), "session-registration",
                    "session-registration")
            contentSwitcher().switchContent(ContentTypes.SESSION,
                    SessionParams(session, session.id(), params.ticket.id, timezone))
        })

        adapter.setModificationClickListener(Action1 {
            session ->
            session as RegistrationSession
            // Both cast and delegation follow the session click, but the item is a
            // RegistrationSession, and the change goes to the modification presenter.
            ticketModificationPresenter.modifyRegisteringTicket(
                    session, params.ticket.id, timezone)
        })

        recyclerView.adapter = adapter

        adapter.prepareStickyHeaderView(stickyHeaderLayout)
        stickyHeaderLayout.attachToRecyclerView(recyclerView, adapter)
        // The adapter's header view types tell the decoration where to draw the section-header
        // divider instead of the list divider.
        recyclerView.addItemDecoration(TwoWayDividerDecoration(
                activity, R.drawable.divider_guide_section_header,
                adapter.headerViewTypes, R.drawable.divider_guide_list))

        return adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val colors = appColorsCursor.state
        setupToolbar(colors)

        tabs.setBackgroundColor(colors.background())
        tabs.setForegroundColor(colors.foreground())
        tabs.setDateTitleAdapter(datesAdapter)
        // The page index becomes a date through datesAdapter, and the list scrolls to that date's
        // section.
        tabs.setPageChangeListener { _, page ->
            scrollToDate(datesAdapter.getPageDate(page))
        }

        // Completion always uses the ticket from this screen's params.
        registerButton.setOnClickListener { presenter.completeRegistration(params.ticket) }

        // Keep the selected date tab in sync with the first visible session
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast assumes a LinearLayoutManager; any other layout manager would throw
                // here.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // When the last item is fully visible, the last tab is selected, since the last
                // date's sessions may never reach the top; with 10 items, index 9 triggers it.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == sessionsAdapter.itemCount - 1) {
                    tabs.selectItemAt(datesAdapter.itemCount - 1)
                    return
                }
                // Otherwise the first visible position maps to a date section and then to a tab
                // index; if either lookup is null, the tab stays as it is.
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val dateSection = sessionsAdapter.getDateSectionForPosition(firstVisibleItem)
                dateSection?.let {
                    datesAdapter.getItemPosition(it)?.let {
                        tabs.selectItemAt(it)
                    }
                }
            }
        })
    }

    private fun setupToolbar(colors: AppearanceSettings.Colors) {
        toolbar.setBackgroundColor(colors.background())
        titleView.text = getString(R.string.ticket_registration_title,
                params.ticket.attendeeName)
        titleView.setTextColor(colors.text())
        subtitleView.setTextColor(colors.subtitle())

        // The close icon is tinted with the foreground colour to match the tabs.
        val icon = Utils.tintedDrawable(activity, R.drawable.ic_close, colors.foreground())

        with(toolbar) {
            // Closing goes through LeaveClickListener, so the fragment closes by way of
            // showLeaveConfirmation rather than at once.
            setNavigationOnClickListener(LeaveClickListener(this@TicketRegistrationFragment))
            setNavigationIcon(icon)
        }
    }
}

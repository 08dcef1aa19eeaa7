/*
 * Builds schedule and session views for registration-based schedules from three sources: the app
 * stage config, per-schedule configs from scheduleConfigsProvider, and ticket-registration state
 * read through a reductor cursor. Sessions come from a schedule's days and are filtered by ticket
 * visibility and schedule mode. createRegistrationSession then wraps each one in a
 * RegistrationSession carrying a status, capacity and remaining places. getRegistrationStatus
 * decides the status by checking ticket session lists, modification rules and overlaps in a fixed
 * order. Observable methods re-emit when configs or member counts change, while the other methods
 * read current state synchronously.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleMode
import com.brivivel.android.app.data.reductor.scheduleFeatures
import com.brivivel.android.app.data.reductor.TicketRegistration
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus
import com.brivivel.android.app.mvp.schedule.SessionTicket
import com.brivivel.android.app.utils.rx.mapNotNull
import com.yheriatovych.reductor.Cursor

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

import rx.Observable

class ScheduleProvider : BaseScheduleProvider {

    /**
     * Read only through its state at call time in findRegisteringTicket, so each lookup sees the
     * latest reductor state without holding a subscription.
     */
    private val ticketRegistrationCursor: Cursor<TicketRegistration>

    constructor(appConfigsProvider: AppConfigsProvider,
                scheduleConfigsProvider: ScheduleConfigsProvider,
                ticketRegistrationCursor: Cursor<TicketRegistration>)
            :super(appConfigsProvider, scheduleConfigsProvider) {
        this.ticketRegistrationCursor = ticketRegistrationCursor
    }

    /**
     * Used as the mapper in getRegistrationSchedulesUpdates, so each emitted list holds only the
     * schedules of the current stage config that carry registration.
     */
    private object RegistrationScheduleFilter : Function1<AppStageConfig, List<ScheduleFeature>?> {
        override fun invoke(appStageConfig: AppStageConfig): List<ScheduleFeature>? {
            val configDetails = appStageConfig.data() ?: return null
            val scheduleFeatures = configDetails.scheduleFeatures()
            // Keeps only features that have registration. A config without data gives null, which
            // mapNotNull drops.
            return scheduleFeatures.filter { it.registration() != null }
        }
    }

    fun findRegistrationSession(scheduleFeature: ScheduleFeature, sessionId: String,
                                ticket: RegistrationTicket): SessionTicket? {
        // Walks every day's sessions in order and takes the first session with a matching id, so
        // no match across all days gives null instead of a SessionTicket.
        val session = scheduleFeature.days().asSequence()
            .flatMap(DaySessionsMapper)
            .find { it.id() == sessionId }

        return if (session != null) {
            SessionTicket(ticket, createRegistrationSession(scheduleFeature, session, ticket))
        } else {
            null
        }
    }

    fun findRegisteringTicket(ticketID: String): RegistrationTicket? {
        // Plain map lookup by ticket id, giving null when that ticket is not in the registering
        // set.
        return ticketRegistrationCursor.state.registeringTickets[ticketID]
    }

    fun getScheduleUpdates(scheduleId: String): Observable<ScheduleFeature> {
        // Drops emissions where the config has no data, the id is unknown or the feature is not a
        // ScheduleFeature, and repeats of an equal feature.
        val scheduleUpdates = appConfigsProvider.appStageConfigUpdates()
            .mapNotNull { config ->
                config.data()?.getFeatureById(scheduleId) as? ScheduleFeature
            }
            .distinctUntilChanged()

        val configUpdates = scheduleConfigsProvider.scheduleConfigUpdates(scheduleId).distinctUntilChanged()
        val membersCountUpdates = scheduleConfigsProvider.registeredMembersCountUpdates()

        // combineLatest emits only after all three sources have emitted once, then on every later
        // emission. The config and member-count values are discarded and serve only as triggers,
        // so subscribers re-read registration status and capacity.
        return Observable.combineLatest(scheduleUpdates, configUpdates, membersCountUpdates) { schedule, _, _ -> schedule }
    }

    fun getRegistrationSchedulesUpdates(): Observable<List<ScheduleFeature>> {
        return appConfigsProvider.appStageConfigUpdates().mapNotNull(RegistrationScheduleFilter)
    }

    /**
     * When registration is enabled, each session is kept only if visible to the selected ticket
     * and is then replaced by a RegistrationSession. The selected ticket falls back to
     * RegistrationTicket.unknown() when the config has none.
     */
    fun getAllSessions(scheduleFeature: ScheduleFeature, includeRegistration: Boolean): Observable<Session> {
        return getDays(scheduleFeature)
            .flatMap {
                val result = getSessions(it)
                if (isRegistrationEnabled(scheduleFeature))
                    result
                        .filter({ session -> isSessionVisibleInTickets(scheduleFeature, session, listOf(getSelectedTicket(scheduleFeature))) })
                        .map({ session -> createRegistrationSession(scheduleFeature, session, getSelectedTicket(scheduleFeature)) })
                else
                    result
            }
    }

    /**
     * Example with a null ticket: a personalized schedule, or SHOW_REGISTERED_ONLY mode, yields an
     * empty list. Otherwise every session of the day is returned with status
     * UNAVAILABLE_MODIFICATION, because createRegistrationSession gets no ticket.
     */
    fun getDaySessions(scheduleFeature: ScheduleFeature, dayId: String, ticket: RegistrationTicket?): List<Session> {
        return scheduleFeature.days().asSequence()
            .filter { it.id() == dayId }
            .flatMap {
                val sessions = it.sessions().asSequence()
                if (!isRegistrationEnabled(scheduleFeature)) {
                    sessions
                } else {
                    // With registration enabled but no registration in the schedule config, the
                    // day contributes no sessions at all.
                    val registration = getRegistration(scheduleFeature.id()) ?: return@flatMap emptySequence<Session>()
                    val scheduleMode = scheduleConfigsProvider.getConfig(scheduleFeature.id()).scheduleMode
                    val result = if (ticket != null) {
                        val visibleSessions = sessions
                            .filter({ session -> isSessionVisibleInTickets(scheduleFeature, session, listOf(ticket)) })
                        filterByScheduleMode(visibleSessions, scheduleMode, ticket)
                    } else if ("personalized" == registration.scheduleType ||
                        scheduleMode == ScheduleMode.SHOW_REGISTERED_ONLY) {
                        listOf<Session>().asSequence()
                    } else {
                        sessions
                    }
                    result.map { createRegistrationSession(scheduleFeature, it, ticket) }
                }
            }
            .toList()
    }

    fun getRegistration(scheduleID: String): Registration? {
        return scheduleConfigsProvider.getConfigOrNull(scheduleID)?.registration
    }

    /**
     * Non-personalized schedules show every session. Personalized ones show a session if any
     * ticket is registered for it, or if a ticket whose modification is still open lists it as
     * allowed. Registered sessions are checked first, so they stay visible after modification
     * closes.
     */
    fun isSessionVisibleInTickets(schedule: ScheduleFeature, session: Session, tickets: List<RegistrationTicket>): Boolean {
        val registration = getRegistration(schedule.id()) ?: return false

        if ("personalized" != registration.scheduleType) return true

        for (ticket in tickets) {
            if (isRegisteredSession(session, ticket)) return true
        }

        for (ticket in tickets) {
            if (isRegistrationModificationDisabled(schedule, ticket, registration)) continue

            if (ticket.allowedSessions.contains(session.id())) return true
        }
        return false
    }

    fun getTicketsUpdates(ticketID: String): Observable<List<RegistrationTicket>> {
        return scheduleConfigsProvider.scheduleConfigUpdates()
            .map { scheduleConfigs ->
                scheduleConfigs.mapNotNull { it.registration.tickets.find { it.id == ticketID } }
            }
    }

    fun getTickets(ticketID: String): List<RegistrationTicket> {
        val configs = scheduleConfigsProvider.getConfigs()

        return configs.mapNotNull { it.registration.tickets.find { it.id == ticketID } }
    }

    /**
     * Prefers the ticket whose id matches the config's selectedTicketId, then the first ticket.
     * Gives null when registration is disabled or the registration has no tickets.
     */
    fun getSelectedTicketNullable(scheduleFeature: ScheduleFeature): RegistrationTicket? {
        if (!isRegistrationEnabled(scheduleFeature)) return null

        val config = scheduleConfigsProvider.getConfig(scheduleFeature.id())

        return config.registration.tickets.find { it.id == config.selectedTicketId }
            ?: config.registration.tickets.firstOrNull()
    }

    fun getSelectedTicket(scheduleFeature: ScheduleFeature): RegistrationTicket {
        return getSelectedTicketNullable(scheduleFeature) ?: RegistrationTicket.unknown()
    }

    fun hasMultipleTickets(scheduleFeature: ScheduleFeature): Boolean {
        val tickets = getRegistration(scheduleFeature.id())?.tickets

        // Two or more tickets give true; no registration counts as zero tickets and gives false.
        return (tickets?.size ?: 0) > 1
    }

    /**
     * Checks run in order. A launch flag that is false or null disables modification. A launched
     * ticket not yet registered for sessions stays modifiable regardless of the deadline. After
     * that, the schedule flag, modificationEnabled, a non-empty ticket list and finally the
     * deadline must all allow it.
     */
    fun isRegistrationModificationDisabled(scheduleFeature: ScheduleFeature,
                                           ticket: RegistrationTicket, registration: Registration): Boolean {
        if (ticket.sessionRegistrationLaunched != true) return true

        if (ticket.sessionRegistrationLaunched == true && ticket.isRegisteredForSessions == false) return false

        if (!scheduleFeature.forRegistration()) return true

        if (!registration.modificationEnabled || registration.tickets.isEmpty()) return true

        // ZoneId.of throws for a time zone string it cannot parse, so a bad schedule setting fails
        // here rather than returning a value.
        val timeZoneId = ZoneId.of(scheduleFeature.settings().timeZone())
        val now = LocalDateTime.now(timeZoneId)
        val modificationEndDatetime = registration.modificationEndDatetime

        // A null end datetime means no deadline. Example: an end of 10:00 with 10:05 now in the
        // schedule's zone gives true.
        return modificationEndDatetime != null && modificationEndDatetime.isBefore(now)
    }

    /**
     * Keeps sessions the ticket is registered for or allowed, then looks up each session's
     * schedule. Sessions whose schedule cannot be found are dropped instead of being wrapped.
     */
    fun mapToRegistrationSessions(sessions: Sequence<Session>, ticket: RegistrationTicket): Sequence<Session> =
        sessions
            .filter { isRegisteredSession(it, ticket) || ticket.allowedSessions.contains(it.id()) }
            .mapNotNull { session ->
                val schedule = getScheduleForSession(session.id()) ?: return@mapNotNull null

                createRegistrationSession(schedule, session, ticket)
            }

    fun getTicketSessionsOverlappingWith(session: Session, ticket: RegistrationTicket): List<Session> {
        val scheduleFeatures = appConfigsProvider.getAppStageConfig()?.data()?.scheduleFeatures() ?: return emptyList()

        // A missing stage config or missing data gives an empty list.
        return scheduleFeatures.getTicketSessionsOverlappingWith(session, ticket)
    }

    fun getSessionStatusForTickets(schedule: ScheduleFeature, sessionID: String): Observable<List<SessionTicket>> {
        // An unknown session id returns an empty Observable that completes without emitting.
        val session = schedule
            .days()
            .flatMap { it.sessions().asSequence() }
            .find { it.id == sessionID }
            ?: return Observable.empty<List<SessionTicket>>()

        return scheduleConfigsProvider
            .scheduleConfigUpdates(schedule.id())
            .map {
                // Every config update for this schedule yields one SessionTicket per ticket in its
                // registration, each with its own status.
                it.registration.tickets.map { ticket -> SessionTicket(ticket, createRegistrationSession(schedule, session, ticket)) }
            }
    }

    private fun getDays(scheduleFeature: ScheduleFeature): Observable<Day> {
        return Observable.from(scheduleFeature.days())
    }

    private fun getSessions(day: Day): Observable<Session> {
        return Observable.from(day.sessions())
    }

    /**
     * A null ticket always gives UNAVAILABLE_MODIFICATION. The registration comes from getConfig,
     * while capacity is read through getConfigOrNull, so a session without a capacity entry gets a
     * null capacity.
     */
    fun createRegistrationSession(schedule: ScheduleFeature, session: Session, ticket: RegistrationTicket?): RegistrationSession {
        val registration = scheduleConfigsProvider.getConfig(schedule.id()).registration

        val sessionStatus = if (ticket != null) {
            getRegistrationStatus(schedule, registration, ticket, session, registration.overlapEnabled)
        } else {
            RegistrationStatus.UNAVAILABLE_MODIFICATION
        }

        val config = scheduleConfigsProvider.getConfigOrNull(schedule.id())

        val capacity = config?.registration?.sessions
            ?.find { it.id == session.id() }
            ?.checkinCapacity?.capacity
        val registeredMembers = scheduleConfigsProvider.getRegisteredMembers()[session.id()] ?: 0
        // Remaining is capacity minus registered members, clamped at zero: capacity 20 with 25
        // registered gives 0. Sessions with no count in the members map count as 0.
        val remaining = capacity?.let { Math.max(it - registeredMembers, 0) }
        // Remaining is kept when it is zero or when showRemainingSessions is set. For example, 5
        // remaining with the flag off gives null.
        val shownRemaining = if (remaining != null && remaining == 0 || registration.showRemainingSessions) remaining else null

        return RegistrationSession(session,
            if (shownRemaining != null && shownRemaining == 0 &&
                (sessionStatus === RegistrationStatus.AVAILABLE_OVERLAPPED || sessionStatus === RegistrationStatus.AVAILABLE))
                RegistrationStatus.AVAILABLE_FULL
            else
                sessionStatus,
            shownRemaining, capacity)
    }

    private fun getRegistrationStatus(schedule: ScheduleFeature, registration: Registration,
                                      ticket: RegistrationTicket, session: Session, doubleBookingAllowed: Boolean): RegistrationStatus {
        // Order matters. Included or optional sessions report registered even when modification is
        // closed, and the overlap check runs only for allowed sessions when double booking is off.
        // It compares against sessions of every schedule in the stage config.
        return if (ticket.includedSessions.contains(session.id())) {
            RegistrationStatus.REGISTERED
        } else if (ticket.optionalSessions.contains(session.id())) {
            RegistrationStatus.REGISTERED_OPTIONAL
        } else if (isRegistrationModificationDisabled(schedule, ticket, registration)) {
            RegistrationStatus.UNAVAILABLE_MODIFICATION
        } else if (!ticket.allowedSessions.contains(session.id())) {
            RegistrationStatus.UNAVAILABLE
        } else if (!doubleBookingAllowed && getTicketSessionsOverlappingWith(session, ticket).isNotEmpty()) {
            RegistrationStatus.AVAILABLE_OVERLAPPED
        } else {
            RegistrationStatus.AVAILABLE
        }
    }

    /**
     * Synchronous form with an explicit ticket. A null ticket or disabled registration returns the
     * raw sessions without visibility filtering or wrapping.
     */
    fun getAllSessions(scheduleFeature: ScheduleFeature, ticket: RegistrationTicket?): Sequence<Session> =
        scheduleFeature.days().asSequence().flatMap { day ->
            val sessions = day.sessions().asSequence()
            if (!isRegistrationEnabled(scheduleFeature) || ticket == null) {
                sessions
            } else {
                sessions
                    .filter { isSessionVisibleInTickets(scheduleFeature, it, listOf(ticket)) }
                    .map { createRegistrationSession(scheduleFeature, it, ticket) }
            }
        }

    /**
     * Flattens a day into its sessions for the lookup in findRegistrationSession.
     */
    private object DaySessionsMapper : Function1<Day, Sequence<Session>> {
        override fun invoke(day: Day): Sequence<Session> = day.sessions().asSequence()
    }

    private fun filterByScheduleMode(sessions: Sequence<Session>,
                                     mode: ScheduleMode,
                                     ticket: RegistrationTicket): Sequence<Session> {
        return sessions.filter {
            // In SHOW_REGISTERED_ONLY mode only sessions registered on the ticket pass, and every
            // other mode passes all sessions.
            mode != ScheduleMode.SHOW_REGISTERED_ONLY || isRegisteredSession(it, ticket)
        }
    }
}

package com.brivivel.android.app.ui.navigation

import com.brivivel.android.app.fragments.attendees.AttendeeDetailsFragment
import com.brivivel.android.app.fragments.attendees.AttendeeHostFragment
import com.brivivel.android.app.fragments.attendees.MentionAttendeesFragment
import com.brivivel.android.app.fragments.guide.SpeakerFragment
import com.brivivel.android.app.fragments.post.LikesListFragment
import com.brivivel.android.app.fragments.schedule.RecommendedSessionFragment
import com.brivivel.android.app.fragments.schedule.RegistrationCompletedFragment
import com.brivivel.android.app.fragments.schedule.RegistrationCompletedParams
import com.brivivel.android.app.fragments.schedule.ScheduleFeatureParams
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment
import com.brivivel.android.app.fragments.schedule.SessionDetailsFragment
import com.brivivel.android.app.fragments.schedule.TicketRegistrationFragment
import com.brivivel.android.app.fragments.schedule.TicketRegistrationParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.Empty
import com.brivivel.android.app.ui.navigation.params.LikesParams
import com.brivivel.android.app.ui.navigation.params.SessionParams
import com.brivivel.android.app.ui.navigation.params.SpeakerParams

/**
 * The screens a content switcher can open, each with its fragment and params type.
 */
object ContentTypes {

    @JvmField
    val SCHEDULE = ContentType<ScheduleFeatureParams>("SCHEDULE", SchedulePagerFragment::class.java)

    @JvmField
    val SESSION = ContentType<SessionParams>("SESSION", SessionDetailsFragment::class.java)

    /**
     * A recommended session; its activity answers with the id of a discarded one.
     */
    @JvmField
    val RECOMMENDED_SESSION = ContentType<SessionParams>("RECOMMENDED_SESSION", RecommendedSessionFragment::class.java)

    @JvmField
    val SPEAKER = ContentType<SpeakerParams>("SPEAKER", SpeakerFragment::class.java)

    @JvmField
    val TICKET_SESSION_REGISTRATION = ContentType<TicketRegistrationParams>(
            "TICKET_SESSION_REGISTRATION", TicketRegistrationFragment::class.java)

    @JvmField
    val REGISTRATION_COMPLETED = ContentType<RegistrationCompletedParams>(
            "REGISTRATION_COMPLETED", RegistrationCompletedFragment::class.java)

    /** The attendees feature: the people list and the leaderboard. */
    @JvmField
    val ATTENDEES = ContentType<Empty>("ATTENDEES", AttendeeHostFragment::class.java)

    @JvmField
    val ATTENDEE = ContentType<AttendeeParams>("ATTENDEE", AttendeeDetailsFragment::class.java)

    /**
     * The attendee type-ahead of a mention; its activity answers with the picked attendee.
     */
    @JvmField
    val MENTIONS = ContentType<Empty>("MENTIONS", MentionAttendeesFragment::class.java)

    @JvmField
    val LIKES = ContentType<LikesParams>("LIKES", LikesListFragment::class.java)

    private val all = listOf(SCHEDULE, SESSION, RECOMMENDED_SESSION, SPEAKER, TICKET_SESSION_REGISTRATION, REGISTRATION_COMPLETED,
            ATTENDEES, ATTENDEE, MENTIONS, LIKES)

    /**
     * The type with the given name; throws for a name no type has.
     */
    @JvmStatic
    fun byName(name: String): ContentType<ContentParams> = all.first { it.name == name }
}

/*
 * Declares the server's HTTP endpoints as a Retrofit interface, which NetworkModule.provideRpcApi
 * turns into an implementation. Its calls run on the io scheduler, and the shared Jackson mapper
 * reads and writes their JSON bodies. Each method returns an rx Observable, so nothing is sent
 * until it is subscribed. Paths have no leading slash, so they resolve under any path part of the
 * base URL. None of the methods take headers, because the OkHttp client adds the app, device and
 * session headers to every call, signing in first when no session is stored.
 */
package com.brivivel.android.app.providers.retroapi

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.AttendeeStripped
import com.brivivel.android.app.model.attendee.LeaderboardAttendee
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.model.profile.Profile
import com.brivivel.android.app.model.recommendations.SessionRecommendationsResponse
import com.brivivel.android.app.model.registration.ModifyRegistrationResponse
import com.brivivel.android.app.model.registration.UsedSessionStatsResponse
import com.brivivel.android.app.model.requestademo.HubSettings
import com.brivivel.android.app.model.timeline.ThreadResponse
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollsResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/** The event server's calls, relative to the setting api_base_url. */
interface RpcApi {

    /** Replaces the ticket's chosen sessions with the given list. */
    @PUT("api/registrations/{registrationEventId}/tickets/{ticketId}/sessions")
    fun modifySessionsForTicket(@Path("registrationEventId") registrationEventId: String,
                                @Path("ticketId") ticketId: String,
                                @Query("accessToken") accessToken: String?,
                                @Body sessions: List<String>): Observable<ModifyRegistrationResponse>

    /** How many places of each session the tickets of the registration event use. */
    @GET("api/registrations/{registrationEventId}/stats")
    fun fetchUsedSessionsStats(@Path("registrationEventId") registrationEventId: String): Observable<UsedSessionStatsResponse>

    /**
     * Retrofit encodes the id into a single path segment, so an id containing a slash does not
     * split the path.
     */
    @GET("api/sessions/{sessionId}/recommendations")
    fun sessionRecommendations(@Path("sessionId") sessionId: String): Observable<SessionRecommendationsResponse>

    @GET("api/sessions/{sessionId}/polls")
    fun pollsForSession(@Path("sessionId") sessionId: String): Observable<QuickPollsResponse>

    /** At most `limit` attendees whose name contains the text. */
    @GET("api/attendees/search")
    fun attendeeTypeAheadSearch(@Query("text") text: String, @Query("limit") limit: Int): Observable<List<AttendeeStripped>>

    /**
     * Post threads come from here and photo threads from the next call; both answer with
     * ThreadResponse, so the caller must pick the path that matches the thread's kind.
     */
    @GET("api/timeline/posts/{threadId}")
    fun fetchTimelinePostThread(@Path("threadId") threadId: String): Observable<ThreadResponse>

    @GET("api/timeline/photos/{threadId}")
    fun fetchTimelinePhotoThread(@Path("threadId") threadId: String): Observable<ThreadResponse>

    /**
     * ResponseBody skips the Jackson converter, so the answer is accepted whatever its content.
     */
    @POST("api/logout")
    fun logout(): Observable<ResponseBody>

    /**
     * Fields the server adds beyond AppStageConfig are ignored, because the mapper disables
     * FAIL_ON_UNKNOWN_PROPERTIES.
     */
    @GET("api/apps/{appId}/events/{eventId}/config")
    fun fetchAppStageConfig(@Path("appId") appId: String, @Path("eventId") eventId: String): Observable<AppStageConfig>

    /**
     * Keyed only by appId, unlike the per-event config above.
     */
    @GET("api/apps/{appId}/settings")
    fun fetchHubSettings(@Path("appId") appId: String): Observable<HubSettings>

    /** A page of the event's attendees in the given sorting (an AttendeesConfig.Sorting name). */
    @GET("api/events/{eventId}/attendees")
    fun fetchAttendees(@Path("eventId") eventId: String,
                       @Query("sorting") sorting: String,
                       @Query("offset") offset: Int,
                       @Query("limit") limit: Int): Observable<List<Attendee>>

    /**
     * Returns the whole leaderboard in one answer; unlike fetchAttendees, it takes no offset or
     * limit.
     */
    @GET("api/events/{eventId}/leaderboard")
    fun fetchLeaderboard(@Path("eventId") eventId: String): Observable<List<LeaderboardAttendee>>

    /** The signed-in user's profile. */
    @GET("api/profile")
    fun fetchUserProfile(): Observable<Profile>

    /** The signed-in user's attendee of the event. */
    @GET("api/events/{eventId}/attendees/me")
    fun fetchUserAttendee(@Path("eventId") eventId: String): Observable<Attendee>
}

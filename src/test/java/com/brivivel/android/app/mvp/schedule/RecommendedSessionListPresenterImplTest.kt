/*
 * Checks that a failed recommendations request gives the view no recommendations. Every RpcApi
 * call fails with an IOException, the profile store's reducer keeps its state, and the briefcase
 * persister loads nothing and stores nothing. The settings turn session recommendations on, so the
 * empty result comes from the failure and not from the feature being off.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.data.reductor.meta.UserProfile
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.profile.Profile
import com.brivivel.android.app.model.requestademo.HubSettings
import com.brivivel.android.app.mvp.attendees.AttendeeFixtures
import com.brivivel.android.app.persistance.BriefcaseHelper
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKey
import com.brivivel.android.app.providers.datasets.ScheduleFixture
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.providers.datasets.registration
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.Store
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable
import java.io.IOException

/** Recommendations that the server fails to give. */
@RunWith(RobolectricTestRunner::class)
class RecommendedSessionListPresenterImplTest {

    @Test
    fun failedRequestShowsNoRecommendations() {
        val profile = Store(Reducer { state, _ -> state }, UserProfile.State(Profile.create("ann.lee@example.com", emptyMap())))
        // load returns null for every key and save discards its value, so the briefcase starts
        // empty and stays empty.
        val nothingStored = object : Persister {
            override fun <T> load(key: StorageKey<T>): T? = null
            override fun <T> save(key: StorageKey<T>, value: T) {}
        }
        val presenter = RecommendedSessionListPresenterImpl(
                AttendeeFixtures.rpcApi { _, _ -> Observable.error<Any>(IOException("offline")) }, KeenHelper(),
                ScheduleFixture(registration()).appConfigsProvider,
                AttendeeFixtures.settingsProvider(HubSettings(showSessionRecommendations = true)),
                UserProfileProvider(profile), BriefcaseHelper(nothingStored))
        // Every call would add one list, even an empty one, so an empty shown list means the view
        // was never called at all.
        val shown = mutableListOf<List<Session>>()
        presenter.attachView(object : RecommendedSessionListPesenter.View {
            override fun onRecommendationsUpdated(sessions: List<Session>) { shown += sessions }
            override fun openSession(session: Session) {}
        })

        presenter.updateRecommendedSessions("a")
        // Runs the queued work, including the failed request, before the assertion.
        AttendeeFixtures.idle()

        assertEquals(emptyList<List<Session>>(), shown)
    }
}

/*
 * Picks sessions to recommend from the app's schedule features, using a server response, and
 * reports their views and clicks to analytics. updateRecommendedSessions fetches recommendations
 * once into a BehaviorSubject and afterwards re-emits the cached response. attach turns each
 * response into the first visibleCount schedule sessions that were recommended and are neither
 * discarded nor bookmarked. The discarded and bookmarked ids live in sets shared by these steps,
 * so re-emitting the cached response recomputes the list after a discard. attach must run before
 * updateRecommendedSessions so that the SerialSubscription exists.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.recommendations.SessionRecommendation;
import com.brivivel.android.app.model.recommendations.SessionRecommendationsResponse;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import timber.log.Timber;

public class RecommendedSessionListPresenterImpl extends BasePresenter<RecommendedSessionListPesenter.View>
        implements RecommendedSessionListPesenter {

    public final AppConfigsProvider appConfigsProvider;

    public final RpcApi rpcApi;

    public final KeenHelper keenHelper;

    public final AppSettingsProvider appSettingsProvider;

    public final UserProfileProvider userProfileProvider;

    /**
     * Caches the last response. A non-null value means recommendations are loaded, and no further
     * request is made.
     */
    public final BehaviorSubject<SessionRecommendationsResponse> recommendationsObservable;

    /**
     * Session ids already reported as viewed, so each one is reported at most once per presenter.
     */
    public final Set<String> alreadyViewedSessions;
    public final Set<String> discardedSessions;
    /**
     * Filled only at construction from the visible schedule briefcases, and never added to
     * afterwards.
     */
    public final Set<String> bookmarkedSessions;

    /**
     * Id of the session whose page asks for recommendations; it is the source id in every
     * analytics report.
     */
    public String sessionId;
    public SerialSubscription loadRecommendationsSubscription;

    public RecommendedSessionListPresenterImpl(RpcApi rpcApi,
                                               KeenHelper keenHelper,
                                               AppConfigsProvider appConfigsProvider,
                                               AppSettingsProvider appSettingsProvider,
                                               UserProfileProvider userProfileProvider,
                                               BriefcaseHelper helper) {

        this.rpcApi = rpcApi;
        this.keenHelper = keenHelper;
        this.appConfigsProvider = appConfigsProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.userProfileProvider = userProfileProvider;

        recommendationsObservable = BehaviorSubject.create();
        alreadyViewedSessions = new HashSet<>();
        discardedSessions = new HashSet<>();
        bookmarkedSessions = new HashSet<>(getBookmarkedSessions(helper));
    }

    /**
     * Flattens every schedule feature's days into their sessions, in feature, day and session
     * order. That order decides which recommended sessions survive the take in attach. A missing
     * config or missing config data yields no sessions.
     */
    private Observable<Session> getAvailableSessions() {
        final AppStageConfig config = appConfigsProvider.getAppStageConfig();

        if (config == null || config.data() == null) {
            return Observable.empty();
        }

        final Observable<ScheduleFeature> scheduleFeatures =
                Observable.from(config.data().getFeaturesByClass(ScheduleFeature.class));

        final Observable<Day> days = scheduleFeatures
                .flatMap(feature -> Observable.from(feature.days()));

        return days.flatMap(day -> Observable.from(day.sessions()));
    }

    /**
     * Blocks on the briefcase list and keeps the target ids of schedule briefcases that are not
     * hidden. It returns an empty list when there are none.
     */
    private List<String> getBookmarkedSessions(BriefcaseHelper briefcaseHelper) {

        return Observable.from(briefcaseHelper.getBriefcases())
                .ofType(ScheduleBriefcase.class)
                .filter(b -> !b.isBriefcaseHidden())
                .map(ScheduleBriefcase::getTargetId)
                .toList()
                .toBlocking()
                .singleOrDefault(Collections.emptyList());
    }

    /**
     * Recommendations are enabled only when there is a profile, the hub settings are present and
     * show recommendations, and the profile setting does not parse as true. A missing setting
     * parses to false, so it leaves recommendations on.
     */
    private boolean isRecommendationsEnabled() {
        final Profile profile = userProfileProvider.profile();
        final HubSettings hubSettings = appSettingsProvider.getHubSettings();

        return profile != null && !Boolean.parseBoolean((String) profile.settings().get("disable_schedule_session_recommendations"))
                && hubSettings != null && hubSettings.showSessionRecommendations;
    }

    private boolean isRecommendationsLoaded() {
        return recommendationsObservable.getValue() != null;
    }

    /**
     * Returns at the first recommendation with a matching id, so the check is a linear scan over
     * the response. A match still fails if the session was discarded or is bookmarked.
     */
    private boolean isRecommendedSession(Session session, List<SessionRecommendation> recommendations) {
        for (SessionRecommendation rec : recommendations) {
            if (session.id().equals(rec.sessionId())) {
                return !discardedSessions.contains(session.id()) && !bookmarkedSessions.contains(session.id());
            }
        }

        return false;
    }

    @Override
    public void attach(RecommendedSessionListPesenter.View view, CompositeSubscription viewSubscription) {
        loadRecommendationsSubscription = new SerialSubscription();

        viewSubscription.add(loadRecommendationsSubscription);

        // switchMap drops any computation still running for an older response, and an empty item
        // list short-circuits to an empty result. Example: with visibleCount 2 and recommended
        // sessions A, B, C in schedule order, where B was discarded, the result is [A, C].
        // distinctUntilChanged skips a result equal to the previous one, so re-emitting the cache
        // without a change does not redraw the view.
        Observable<List<Session>> recommendedSessions = recommendationsObservable
                .filter(RxUtils.notNull)
                .subscribeOn(Schedulers.computation())
                .switchMap(response -> {
                    if (response.items.isEmpty()) {
                        return Observable.just(Collections.<Session>emptyList());
                    }

                    return getAvailableSessions()
                            .filter(s -> isRecommendedSession(s, response.items))
                            .take(response.visibleCount)
                            .toList();
                })
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());

        viewSubscription.add(recommendedSessions
                .subscribe(view::onRecommendationsUpdated));
    }

    @Override
    public void onRecommendedSessionClicked(Session session) {
        // Both events use the page's sessionId as the source and the clicked session as the
        // target.
        keenHelper.reportRecommendationsClick("schedule-session", sessionId, "schedule-session", session.id(), session.settings().featureId());
        keenHelper.reportObjectDetails(session.getFeatureId(), session.type(), session.id(), sessionId, "schedule-session");
        withView(view -> view.openSession(session));
    }

    @Override
    public void onRecommendedSessionDiscarded(String sessionId) {
        // Takes effect the next time updateRecommendedSessions re-emits the cached response.
        discardedSessions.add(sessionId);
    }

    @Override
    public void onRecommendedSessionShown(Session session) {
        // Set.add returns false for an id already present, and that is what stops duplicate view
        // reports.
        if (alreadyViewedSessions.add(session.id())) {
            keenHelper.reportRecommendationsView("schedule-session", sessionId, "schedule-session", session.id(), session.getFeatureId());
        }
    }

    @Override
    public void updateRecommendedSessions(String sessionId) {
        if (!isRecommendationsEnabled()) {
            return;
        }

        // Stored before the fetch so that later analytics reports name this page as the source.
        this.sessionId = sessionId;

        // Re-emitting the cached value reruns the filter against the current discarded set without
        // another request.
        if (isRecommendationsLoaded()) {
            recommendationsObservable.onNext(recommendationsObservable.getValue());
        } else {
            // Responses without items are dropped, so the cache stays empty and a later call
            // retries the request. Errors are only logged, which keeps the subject from
            // terminating.
            loadRecommendationsSubscription.set(rpcApi.sessionRecommendations(sessionId)
                    .filter(response -> response.items != null)
                    .subscribe(recommendationsObservable::onNext,
                            e -> Timber.w(e, "Error while fetching recommendations for session")));
        }
    }
}

/*
 * Builds the application-wide Reductor store and the helpers around it. It assembles the
 * GlobalAppState reducer from one reducer per slice, including a map of per-stage reducers, and
 * wraps the injected epics into one backpressure-buffered epic middleware. That middleware is
 * chained after logging, main-thread and stage middleware, and a rehydrate action from the
 * persister is dispatched before the store is returned. metaEpic runs each stage's epic against
 * only that stage's wrapped actions and state, and rewraps what the epic emits so it goes back to
 * the same stage. The remaining methods project slices of the global state into cursors and offer
 * a logged dispatch and a null-safe equality check.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.dagger.AppScope;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.data.reductor.meta.AppStageMapReducer;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.data.reductor.meta.CameraReducer;
import com.brivivel.android.app.data.reductor.meta.CameraState;
import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.data.reductor.meta.ChatPermissions;
import com.brivivel.android.app.data.reductor.meta.Conversations;
import com.brivivel.android.app.data.reductor.meta.FlavorAppStateReducer;
import com.brivivel.android.app.data.reductor.meta.GlobalAppActions;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.data.reductor.meta.GlobalAppStageMiddleware;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.data.reductor.meta.GlobalAppStateReducer;
import com.brivivel.android.app.data.reductor.meta.MessageCaching;
import com.brivivel.android.app.data.reductor.meta.MessageManagement;
import com.brivivel.android.app.data.reductor.meta.Messages;
import com.brivivel.android.app.data.reductor.meta.UserProfile;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.Utils;
import com.github.andrewoma.dexx.collection.Map;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;
import com.yheriatovych.reductor.Middleware;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.Store;

import app.data.reductor.module.lambda.impl.AppStageDispatcher;
import app.data.reductor.module.lambda.impl.BackpressureEpic;
import app.data.reductor.module.lambda.impl.EpicRunFunc;
import app.data.reductor.module.lambda.impl.LoggingMiddleware;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.MappedCursor;
import com.yheriatovych.reductor.rx.ActionTypeFilter;
import com.yheriatovych.reductor.rx.EpicMiddleware;

import java.util.Set;

import timber.log.Timber;

import rx.Observable;

public class AppReductorModule {

    public abstract static class Bindings {

        @ForApplication
        public abstract Dispatcher dispatcher(Store<GlobalAppState> store);

        public abstract Cursor<GlobalAppState> appStateCursor(Store<GlobalAppState> store);
    }

    @AppScope
    public Store<GlobalAppState> provideMetaStore(Set<GlobalAppEpic> epics,
                                           @ForApplication Persister persister,
                                           FlavorAppStateReducer flavorAppStateReducer) {
        // Each GlobalAppState slice gets its own reducer. The access-settings reducer is the only
        // one given the persister, and the messages slice merges three reducers into one through
        // ReduxUtils.combine. The flavor reducer is injected rather than created here.
        GlobalAppStateReducer reducer = GlobalAppStateReducer
                .builder()
                .accessSettingsReducer(AccessSettings.AccessSettingsReducer.create(persister))
                .appStatesReducer(createMetaReducer())
                .briefcasesReducer(Briefcases.BriefcasesReducer.create())
                .appearanceSettingsReducer(AppearanceSettings.AppearanceReducer.create())
                .userEventsReducer(Events.UserEventsReducer.create())
                .userProfileReducer(UserProfile.StateReducer.create())
                .chatPermissionsStateReducer(ChatPermissions.ChatPermissionsReducer.create())
                .conversationsStateReducer(Conversations.ConversationsReducer.create())
                .messagesStateReducer(ReduxUtils.combine(
                        Messages.MessagesReducer.create(),
                        MessageManagement.MessageSendingReducer.create(),
                        MessageCaching.MessageCachingReducer.create()
                ))
                .chatBlocksStateReducer(ChatBlocks.ChatBlocksReducer.create())
                .cameraReducer(CameraReducer.create())
                .flavorAppStateReducer(flavorAppStateReducer)
                .build();

        // All injected epics are merged first and the merged epic is then wrapped for
        // backpressure, so buffering applies to their combined output rather than to each epic
        // separately.
        GlobalAppEpic epic = bufferOnBackpressure(combine(epics));
        Middleware<GlobalAppState> epicMiddleware = new EpicMiddleware<>(epic);

        // The generic array creation is unchecked in Java, hence the suppression. Changing the
        // order of entries changes which middleware handles an action before the others.
        @SuppressWarnings("unchecked")
        Middleware<GlobalAppState>[] middleware = new Middleware[]{
                createLogMiddleware(),
                MainThreadMiddleware.create(),
                GlobalAppStageMiddleware.create(),
                epicMiddleware
        };

        // The initial state is null; AppStageStateReducer.reduce in this document answers a null
        // state by passing null to each of its sub-reducers.
        Store<GlobalAppState> metaStore = new Store<>(reducer, null, middleware);
        // Rehydration is dispatched through the full middleware chain before the store is
        // returned, so no caller can obtain the store before the persisted state has been
        // requested.
        metaStore.dispatch(Actions.from(GlobalAppActions.class).rehydrate(persister));
        return metaStore;
    }

    private Middleware<GlobalAppState> createLogMiddleware() {
        return LoggingMiddleware.INSTANCE;
    }

    /**
     * A single per-stage reducer is built here and handed to AppStageMapReducer, which turns it
     * into a reducer over a map of AppStageState values keyed by String. The schedules slice
     * merges two reducers through ReduxUtils.combine.
     */
    private Reducer<Map<String, AppStageState>> createMetaReducer() {
        Reducer<AppStageState> reducer = AppStageStateReducer.builder()
                .attendeesReducer(Attendees.AtendeesReducer.create())
                .settingsReducer(AppSettings.AppSettingsReducer.create())
                .configsReducer(AppConfigs.ConfigReducer.create())
                .leaderboardReducer(Leaderboard.LeaderboardReducer.create())
                .navigationReducer(AppNavigation.NavigationReducer.create())
                .userAttendeeReducer(UserAttendee.StateReducer.create())
                .schedulesReducer(ReduxUtils.<SchedulesState>combine(
                        SchedulesReducer.create(),
                        new SchedulesModificationReducer()
                ))
                .ticketRegistrationReducer(new TicketRegistrationReducer())
                .remindersReducer(RemindersReducer.create())
                .build();

        return AppStageMapReducer.create(reducer);
    }

    /**
     * Combines the given epics into a single epic that runs each of them
     * on the same actions and store.
     */
    private GlobalAppEpic combine(Set<GlobalAppEpic> epics) {
        // flatMap subscribes to the output of every epic and merges the results, so their actions
        // interleave in the order they are emitted. An empty set yields an observable that emits
        // nothing.
        return (actions, state) -> Observable.from(epics)
                .flatMap(new EpicRunFunc(actions, state));
    }

    /**
     * Runs each app stage's epic on the actions dispatched to that stage and
     * wraps the actions it produces so they are dispatched back to the same stage.
     */
    public GlobalAppEpic metaEpic() {
        return (actions, state) -> {
            // Run requests are grouped by the key built from value 0 (organization slug) and value
            // 1 (app code name). Inside a group, switchMap drops the previous run when a new
            // request for the same key arrives, while groups for different keys keep running side
            // by side. For example, running A, then B, then A again leaves the second A run and
            // the B run active.
            return actions.filter(new ActionTypeFilter("META_ACTION_RUN_APP_STAGE_EPICS"))
                    .groupBy(action ->
                            Utils.extractAppEventKey(action.getValue(0), action.getValue(1))
                    )
                    .flatMap(stageRuns -> stageRuns.switchMap(routed -> {
                                String organizationSlug = routed.getValue(0);
                                String appCodeName = routed.getValue(1);
                                String appKey = Utils.extractAppEventKey(organizationSlug, appCodeName);
                                AppStageEpic epic = routed.getValue(2);

                                // The stage epic sees only DISPATCH_TO_APPSTAGE actions whose slug
                                // and code name produce this run's key, unwrapped to the inner
                                // action held in value 2.
                                Observable<Action> fromMetaActions = actions.filter(metaAction -> {
                                    if (metaAction.type.equals("META_ACTION_DISPATCH_TO_APPSTAGE")) {
                                        String forAppKey = Utils.extractAppEventKey(
                                                metaAction.getValue(0),
                                                metaAction.getValue(1)
                                        );

                                        return appKey.equals(forAppKey);
                                    }
                                    return false;
                                })
                                        .map(metaAction -> (Action) metaAction.getValue(2));

                                // Used as the cursor selector, so the epic reads the state of its
                                // own stage rather than GlobalAppState.
                                AppStageDispatcher selector = new AppStageDispatcher(
                                        organizationSlug, appCodeName
                                );

                                // An Action emitted by the stage epic is wrapped with this run's
                                // slug and code name, so it is dispatched back to the same stage.
                                // Any other emitted object passes through unchanged.
                                return epic.run(fromMetaActions, new MappedCursor<>(state, selector))
                                        .map(o -> {
                                            if (o instanceof Action) {
                                                return Actions.from(GlobalAppActions.class)
                                                        .dispatchToAppStage(
                                                                organizationSlug,
                                                                appCodeName,
                                                                (Action) o
                                                        );
                                            } else {
                                                return o;
                                            }
                                        });

                            })

                    );
        };
    }

    /**
     * The buffering itself is done by BackpressureEpic; this method only wraps the given epic in
     * it.
     */
    public static GlobalAppEpic bufferOnBackpressure(GlobalAppEpic epic) {
        return new BackpressureEpic(epic);
    }

    /**
     * This and the following cursor methods each use MappedCursor to project one field of
     * GlobalAppState, so callers observe a single slice through the root cursor.
     */
    public Cursor<AccessSettings.State> accessCursor(Cursor<GlobalAppState> cursor) {
        return new MappedCursor<>(cursor, GlobalAppState::accessSettings);
    }

    public Cursor<ChatPermissions.State> chatPermissionsCursor(Cursor<GlobalAppState> cursor) {
        return new MappedCursor<>(cursor, GlobalAppState::chatPermissionsState);
    }

    public Cursor<ChatBlocks.State> chatBlocksCursor(Cursor<GlobalAppState> cursor) {
        return new MappedCursor<>(cursor, GlobalAppState::chatBlocksState);
    }

    public Cursor<UserProfile.State> userProfileCursor(Cursor<GlobalAppState> cursor) {
        return new MappedCursor<>(cursor, GlobalAppState::userProfile);
    }

    public Cursor<Messages.State> messagesCursor(Cursor<GlobalAppState> cursor) {
        return new MappedCursor<>(cursor, GlobalAppState::messagesState);
    }

    public Cursor<Conversations.State> conversationsCursor(Cursor<GlobalAppState> cursor) {
        return new MappedCursor<>(cursor, GlobalAppState::conversationsState);
    }

    public Cursor<CameraState> cameraStateCursor(Cursor<GlobalAppState> stateCursor) {
        return new MappedCursor<>(stateCursor, GlobalAppState::camera);
    }

    /**
     * Logs at debug level before dispatching, so the log entry appears even if the dispatch
     * throws.
     */
    public static void dispatchLogged(Dispatcher dispatcher, Object action) {
        Timber.d("Action dispatch %s", action);
        dispatcher.dispatch(action);
    }

    /**
     * Returns true when both are the same reference, including both null. Otherwise it defers to
     * a.equals(b), and returns false when only a is null.
     */
    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }
}

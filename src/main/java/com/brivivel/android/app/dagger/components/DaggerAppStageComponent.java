/*
 * Builds the graph of one app stage, identified by an app id and an event id, on top of an
 * AppComponent that supplies the context, preferences, persister, dispatcher, global cursor and
 * RPC client. The stage cursors are derived from the global state cursor through ReductorModule,
 * and the stage dispatcher wraps the global one. The dataset providers, controllers and presenters
 * are layered on these. The inject methods hand those objects to screens and to the logout helper.
 * getAppStageEpic gathers twenty-one epics, which share the stage dispatcher, persister and RPC
 * client, into one.
 */
package com.brivivel.android.app.dagger.components;

import com.brivivel.android.app.activities.EventHomeActivity;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenterImpl;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.AppReductorModule;
import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.LoadingEpics;
import com.brivivel.android.app.data.reductor.ReductorModule;
import com.brivivel.android.app.data.reductor.ReductorModule_TicketRegistrationCursorFactory;
import com.brivivel.android.app.data.reductor.ReduxUtils;
import com.brivivel.android.app.data.reductor.RemindersEpics;
import com.brivivel.android.app.data.reductor.RemindersState;
import com.brivivel.android.app.data.reductor.SchedulesEpics;
import com.brivivel.android.app.data.reductor.SchedulesEpics_SaveViewPositionFactory;
import com.brivivel.android.app.data.reductor.SchedulesEpics_UpdateRegistrationFromSnapshotFactory;
import com.brivivel.android.app.data.reductor.SchedulesModificationEpics;
import com.brivivel.android.app.data.reductor.SchedulesModificationEpics_AddSessionToTicketFactory;
import com.brivivel.android.app.data.reductor.SchedulesModificationEpics_FetchUsedSessionStatsFactory;
import com.brivivel.android.app.data.reductor.SchedulesModificationEpics_RemoveSessionFromTicketFactory;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.data.reductor.TicketRegistration;
import com.brivivel.android.app.data.reductor.TicketRegistrationEpics;
import com.brivivel.android.app.data.reductor.TicketRegistrationEpics_CompleteRegistrationFactory;
import com.brivivel.android.app.data.reductor.TicketRegistrationEpics_StartRegistrationFactory;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.data.reductor.meta.UserProfile;
import com.brivivel.android.app.fragments.attendees.AttendeeDetailsFragment;
import com.brivivel.android.app.fragments.attendees.AttendeeHostFragment;
import com.brivivel.android.app.fragments.attendees.AttendeesFragment;
import com.brivivel.android.app.fragments.attendees.LeaderboardFragment;
import com.brivivel.android.app.fragments.attendees.MentionAttendeesFragment;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment;
import com.brivivel.android.app.fragments.post.LikesListFragment;
import com.brivivel.android.app.fragments.guide.SpeakerFragment;
import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;
import com.brivivel.android.app.fragments.schedule.RecommendedSessionFragment;
import com.brivivel.android.app.fragments.schedule.RegistrationCompletedFragment;
import com.brivivel.android.app.fragments.schedule.RegistrationCompletedFragment_MembersInjector;
import com.brivivel.android.app.fragments.schedule.SessionDetailsFragment;
import com.brivivel.android.app.fragments.schedule.SessionPollsFragment;
import com.brivivel.android.app.fragments.schedule.SessionTicketsBottomSheetFragment;
import com.brivivel.android.app.fragments.schedule.SessionTicketsBottomSheetFragment_MembersInjector;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationFragment;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationFragment_MembersInjector;
import com.brivivel.android.app.fragments.schedule.TicketRegistrationPresenter;
import com.brivivel.android.app.fragments.schedule.UserTicketsBottomSheetFragment;
import com.brivivel.android.app.mvp.ColorsPresenterImpl;
import com.brivivel.android.app.mvp.attendees.AttendeeHostPresenterImpl;
import com.brivivel.android.app.mvp.attendees.AttendeesPresenterImpl;
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenterImpl;
import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenterImpl;
import com.brivivel.android.app.mvp.post.LikesListPresenterImpl;
import com.brivivel.android.app.mvp.schedule.RecommendedSessionListPresenterImpl;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenter;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenterImpl_Factory;
import com.brivivel.android.app.mvp.schedule.SchedulePresenter;
import com.brivivel.android.app.mvp.schedule.SchedulePresenterImplKt_Factory;
import com.brivivel.android.app.mvp.schedule.SessionPollsPresenter;
import com.brivivel.android.app.mvp.schedule.SessionPollsPresenterImpl;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenterImpl_Factory;
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenter;
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenterImpl;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenterImpl_Factory;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenterImpl_Factory;
import com.brivivel.android.app.mvp.schedule.UserTicketsPresenter;
import com.brivivel.android.app.mvp.schedule.UserTicketsPresenterImpl;
import com.brivivel.android.app.persistance.AppPersister;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;
import com.brivivel.android.app.providers.datasets.BaseScheduleProvider;
import com.brivivel.android.app.providers.datasets.BaseScheduleProvider_Factory;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.brivivel.android.app.providers.datasets.RemindersProvider;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider_Factory;
import com.brivivel.android.app.providers.datasets.TicketRegistrationProvider;
import com.brivivel.android.app.providers.datasets.TicketRegistrationProvider_Factory;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.helpers.LogoutHelper;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.SessionMenuController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

/**
 * Hand-written in the form Dagger generates for the app stage component. Cursors, the stage
 * dispatcher, the persister and the providers are made once per component; presenters are new
 * for every injection. Application-wide bindings come from the AppComponent.
 */
public final class DaggerAppStageComponent implements AppStageComponent {
  /**
   * Each get delegates to the app component; any caching happens in the app component's own
   * providers.
   */
  private Provider<Context> contextProvider;

  /**
   * Holds the builder's app id. InstanceFactory rejects null, so building without an app id fails
   * with a NullPointerException inside initialize.
   */
  private Provider<String> appIdProvider;

  /**
   * Holds the builder's event id, with the same null rule as the app id.
   */
  private Provider<String> eventIdProvider;

  /**
   * Briefcases and reminders of a stage are kept under the stage's event id.
   */
  private Provider<String> briefcaseEventIdProvider;

  private Provider<SharedPreferences> appPreferencesProvider;

  /**
   * The application persister, shared with every stage. The briefcase loading and reminder config
   * epics use it instead of the stage persister.
   */
  private Provider<Persister> appPersisterProvider;

  /**
   * The global dispatcher, used only to build the stage dispatcher and by the logout helper.
   */
  private Provider<Dispatcher> appDispatcherProvider;

  /**
   * The global state cursor feeds the stage cursor and the cursors that read global state
   * directly.
   */
  private Provider<Cursor<GlobalAppState>> appStateCursorProvider;

  private Provider<RpcApi> rpcApiProvider;

  /**
   * The stage's slice of the global state, selected by app id and event id; most stage cursors
   * below are derived from it.
   */
  private Provider<Cursor<AppStageState>> provideAppStateCursorProvider;

  /**
   * The stage dispatcher, built from the app id, the event id and the global dispatcher; the stage
   * providers, presenters and epics dispatch through it.
   */
  private Provider<Dispatcher> provideDispatcherProvider;

  /**
   * The stage persister, built from the application persister and the mapper with the app id and
   * event id.
   */
  private Provider<Persister> persisterProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Cursor<TicketRegistration>> ticketRegistrationCursorProvider;

  private Provider<Cursor<SchedulesState>> schedulesCursorProvider;

  private Provider<Cursor<AppConfigs.State>> appConfigCursorProvider;

  private Provider<Cursor<AppearanceSettings.Colors>> appColorsCursorProvider;

  private Provider<Cursor<RemindersState>> remindersStateCursorProvider;

  private Provider<Cursor<Briefcases.State>> briefcasesCursorProvider;

  private Provider<Cursor<UserProfile.State>> userProfileCursorProvider;

  private Provider<ScheduleConfigsProvider> scheduleConfigsProvider;

  private Provider<AppConfigsProvider> appConfigsProvider;

  private Provider<BaseScheduleProvider> baseScheduleProvider;

  private Provider<ScheduleProvider> scheduleProvider;

  private Provider<TicketRegistrationProvider> ticketRegistrationProvider;

  private Provider<UserProfileProvider> userProfileProvider;

  private Provider<RemindersProvider> remindersProvider;

  private Provider<EventsProvider> eventsProvider;

  private Provider<KeenHelper> keenHelperProvider;

  private Provider<BriefcaseHelper> briefcaseHelperProvider;

  private Provider<FollowBookmarkController> followBookmarkControllerProvider;

  private Provider<SessionMenuController> sessionMenuControllerProvider;

  private Provider<AppMetadataHelper> appMetadataHelperProvider;

  private Provider<TicketRegistrationPresenter> ticketRegistrationPresenterProvider;

  private Provider<TicketRegistrationModificationPresenter> ticketRegistrationModificationPresenterProvider;

  private Provider<SessionRegistrationModificationPresenter> sessionRegistrationModificationPresenterProvider;

  private Provider<SessionTicketsPresenter> sessionTicketsPresenterProvider;

  private Provider<UserTicketsPresenter> userTicketsPresenterProvider;

  private Provider<SessionPollsPresenter> sessionPollsPresenterProvider;

  /**
   * Bound for the schedule screens.
   */
  private Provider<SchedulePresenter> schedulePresenterProvider;

  /**
   * Bound for the session details screens.
   */
  private Provider<RegistrationSessionPresenter> registrationSessionPresenterProvider;

  private Provider<LoadingEpics> loadingEpicsProvider;

  private Provider<Set<AppStageEpic>> setOfAppStageEpicProvider;

  /**
   * The hub settings of the stage, made once, for the recommendations of the session details.
   */
  private Provider<AppSettingsProvider> appSettingsProvider;

  private Provider<Cursor<Attendees.State>> attendeesCursorProvider;

  private Provider<AttendeesProvider> attendeesProvider;

  private Provider<UserAttendeeProvider> userAttendeeProvider;

  /**
   * Kept as a field, unlike the other modules, because inject(LeaderboardFragment) still calls it
   * after initialize.
   */
  private ReductorModule reductorModule;

  private DaggerAppStageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final Builder builder) {
    // The builder fields are copied to locals so that the lambdas below capture the modules and
    // epic holders themselves.
    final AppComponent appComponent = builder.appComponent;
    this.reductorModule = builder.reductorModule;
    final AppReductorModule appReductorModule = builder.appReductorModule;
    final SchedulesEpics schedulesEpics = builder.schedulesEpics;
    final SchedulesModificationEpics schedulesModificationEpics = builder.schedulesModificationEpics;
    final TicketRegistrationEpics ticketRegistrationEpics = builder.ticketRegistrationEpics;
    final RemindersEpics remindersEpics = builder.remindersEpics;

    this.contextProvider = appComponent::getContext;
    this.appIdProvider = InstanceFactory.create(builder.appId);
    this.eventIdProvider = InstanceFactory.create(builder.eventId);
    // The same provider object as the event id, so the briefcase-keyed epics and the stage use one
    // id.
    this.briefcaseEventIdProvider = eventIdProvider;
    this.appPreferencesProvider = appComponent::getAppPreferences;
    this.appPersisterProvider = appComponent::getAppPersister;
    this.appDispatcherProvider = appComponent::getAppDispatcher;
    this.appStateCursorProvider = appComponent::getAppStateCursor;
    this.rpcApiProvider = appComponent::getRpcApi;

    // Each DoubleCheck below makes its value once per component, so all screens of a stage share
    // one cursor or provider instance. The lambdas read fields at get time, so the assignment
    // order here does not matter.
    this.provideAppStateCursorProvider = DoubleCheck.provider(
        () -> reductorModule.provideAppStateCursor(appIdProvider.get(), eventIdProvider.get(), appStateCursorProvider.get()));
    this.provideDispatcherProvider = DoubleCheck.provider(
        () -> reductorModule.provideDispatcher(appIdProvider.get(), eventIdProvider.get(), appDispatcherProvider.get()));
    this.persisterProvider = DoubleCheck.provider(
        () -> AppPersister.forAppStage(contextProvider.get(), appIdProvider.get(), eventIdProvider.get(),
            appPersisterProvider.get(), appComponent.getObjectMapper()));
    // The preferences file of the stage that LogoutHelper clears.
    this.sharedPreferencesProvider = DoubleCheck.provider(
        () -> AppPersister.stagePreferences(contextProvider.get(), appIdProvider.get(), eventIdProvider.get()));

    // The ticket registration cursor is built through its factory class, which reads the stage
    // cursor provider when first asked.
    this.ticketRegistrationCursorProvider = DoubleCheck.provider(
        ReductorModule_TicketRegistrationCursorFactory.create(reductorModule, provideAppStateCursorProvider));
    // The schedules, app config, reminders and attendees cursors are all narrowed from the stage
    // slice.
    this.schedulesCursorProvider = DoubleCheck.provider(
        () -> reductorModule.schedulesCursor(provideAppStateCursorProvider.get()));
    this.appConfigCursorProvider = DoubleCheck.provider(
        () -> reductorModule.appConfigCursor(provideAppStateCursorProvider.get()));
    // Colors are read from the global appearance state, not from the stage slice.
    this.appColorsCursorProvider = DoubleCheck.provider(
        () -> reductorModule.appColorsCursor(reductorModule.appAppearanceState(appStateCursorProvider.get())));
    this.remindersStateCursorProvider = DoubleCheck.provider(
        () -> reductorModule.remindersStateCursor(provideAppStateCursorProvider.get()));
    // Briefcases and the user profile are likewise read from the global state.
    this.briefcasesCursorProvider = DoubleCheck.provider(
        () -> reductorModule.briefcasesCursor(appStateCursorProvider.get()));
    this.userProfileCursorProvider = DoubleCheck.provider(
        () -> appReductorModule.userProfileCursor(appStateCursorProvider.get()));
    this.attendeesCursorProvider = DoubleCheck.provider(
        () -> reductorModule.attendeesCursor(provideAppStateCursorProvider.get()));

    // Schedule configs and app configs each pair the stage dispatcher with their cursor. The base
    // schedule provider and the schedule provider below are built from them, and the schedule
    // provider also reads the ticket registration cursor.
    this.scheduleConfigsProvider = DoubleCheck.provider(
        () -> new ScheduleConfigsProvider(provideDispatcherProvider.get(), schedulesCursorProvider.get()));
    this.appConfigsProvider = DoubleCheck.provider(
        () -> new AppConfigsProvider(provideDispatcherProvider.get(), appConfigCursorProvider.get()));
    this.baseScheduleProvider = DoubleCheck.provider(
        BaseScheduleProvider_Factory.create(appConfigsProvider, scheduleConfigsProvider));
    this.scheduleProvider = DoubleCheck.provider(
        ScheduleProvider_Factory.create(appConfigsProvider, scheduleConfigsProvider, ticketRegistrationCursorProvider));
    // Ticket registration only reads its cursor and receives no dispatcher.
    this.ticketRegistrationProvider = DoubleCheck.provider(
        TicketRegistrationProvider_Factory.create(ticketRegistrationCursorProvider));
    this.userProfileProvider = DoubleCheck.provider(
        () -> new UserProfileProvider(userProfileCursorProvider.get()));
    // Reminders need the base schedule, so asking for them first also creates the app configs and
    // schedule configs providers.
    this.remindersProvider = DoubleCheck.provider(
        () -> new RemindersProvider(provideDispatcherProvider.get(), remindersStateCursorProvider.get(),
            baseScheduleProvider.get()));
    // The events provider reads the global cursor; the logout helper is its only consumer here.
    this.eventsProvider = DoubleCheck.provider(
        () -> new EventsProvider(appStateCursorProvider.get()));
    // One KeenHelper per stage, shared by the ticket registration, details and recommendation
    // screens.
    this.keenHelperProvider = DoubleCheck.provider(
        KeenHelper::new);
    // Briefcases are stored by the application persister.
    this.briefcaseHelperProvider = DoubleCheck.provider(
        () -> new BriefcaseHelper(appPersisterProvider.get()));
    // Not cached: each get makes a new controller, though all of them share the one briefcase
    // helper.
    this.followBookmarkControllerProvider = () -> new FollowBookmarkController(briefcaseHelperProvider.get());
    // Also new for each get, with its own reminder controller over the shared briefcase helper.
    this.sessionMenuControllerProvider = () -> new SessionMenuController(
        new SessionReminderController(briefcaseHelperProvider.get()));
    this.appMetadataHelperProvider = DoubleCheck.provider(
        () -> new AppMetadataHelper(contextProvider.get()));
    // The settings cursor is narrowed to hub settings and paired with the stage dispatcher. The
    // result is shared by the event home, the session details and the attendee screens.
    this.appSettingsProvider = DoubleCheck.provider(
        () -> new AppSettingsProvider(provideDispatcherProvider.get(), reductorModule.hubSettingsCursor(
            reductorModule.settingsCursor(provideAppStateCursorProvider.get()))));
    this.attendeesProvider = DoubleCheck.provider(
        () -> new AttendeesProvider(provideDispatcherProvider.get(), attendeesCursorProvider.get()));
    // The user attendee cursor is made inside this lambda, so it exists only once, along with the
    // provider.
    this.userAttendeeProvider = DoubleCheck.provider(
        () -> new UserAttendeeProvider(reductorModule.userAttendeeCursor(provideAppStateCursorProvider.get())));

    // The factory classes create the Impl types, and the raw cast lets them serve as providers of
    // the interface type, under the method's unchecked suppression. These factories are not
    // wrapped in DoubleCheck.
    this.ticketRegistrationPresenterProvider = (Provider) TicketRegistrationPresenterImpl_Factory.create(
        scheduleProvider, scheduleConfigsProvider, ticketRegistrationProvider, provideDispatcherProvider);
    this.ticketRegistrationModificationPresenterProvider = (Provider) TicketRegistrationModificationPresenterImpl_Factory.create(
        scheduleProvider, provideDispatcherProvider);
    this.sessionRegistrationModificationPresenterProvider = (Provider) SessionRegistrationModificationPresenterImpl_Factory.create(
        scheduleProvider, scheduleConfigsProvider, userProfileProvider, appConfigsProvider, provideDispatcherProvider);
    // Built directly, so each get makes a new presenter around the shared schedule provider.
    this.sessionTicketsPresenterProvider = () -> new SessionTicketsPresenterImpl(scheduleProvider.get());
    this.userTicketsPresenterProvider = () -> new UserTicketsPresenterImpl(scheduleProvider.get(), scheduleConfigsProvider.get());
    // The polls presenter needs only the RPC client.
    this.sessionPollsPresenterProvider = () -> new SessionPollsPresenterImpl(rpcApiProvider.get());
    // The schedule presenter receives the stage preferences file, not the application one.
    this.schedulePresenterProvider = (Provider) SchedulePresenterImplKt_Factory.create(
        sharedPreferencesProvider, appConfigsProvider, scheduleConfigsProvider, scheduleProvider, appMetadataHelperProvider);
    // The registration presenter also reads the reminders provider, which pulls in the base
    // schedule.
    this.registrationSessionPresenterProvider = (Provider) RegistrationSessionPresenterImpl_Factory.create(
        scheduleProvider, scheduleConfigsProvider, ticketRegistrationProvider, remindersProvider);

    // Made once and shared by the six loading epics below, each of them bound to this stage's app
    // id and event id.
    this.loadingEpicsProvider = DoubleCheck.provider(
        () -> new LoadingEpics(rpcApiProvider.get(), appIdProvider.get(), eventIdProvider.get()));
    // 21 is the number of addProvider calls below. The set is not cached, so every get calls each
    // provider again; each getAppStageEpic call therefore makes fresh epics over the shared
    // dispatcher, persister and client.
    this.setOfAppStageEpicProvider = SetFactory.<AppStageEpic>builder(21, 0)
        .addProvider(() -> schedulesEpics.save(persisterProvider.get()))
        .addProvider(SchedulesEpics_UpdateRegistrationFromSnapshotFactory.create(schedulesEpics))
        .addProvider(SchedulesEpics_SaveViewPositionFactory.create(schedulesEpics, persisterProvider))
        .addProvider(() -> schedulesEpics.clear(persisterProvider.get()))
        .addProvider(SchedulesModificationEpics_AddSessionToTicketFactory.create(schedulesModificationEpics,
            provideDispatcherProvider, rpcApiProvider, appIdProvider, briefcaseEventIdProvider))
        .addProvider(SchedulesModificationEpics_RemoveSessionFromTicketFactory.create(schedulesModificationEpics,
            provideDispatcherProvider, rpcApiProvider, appIdProvider, briefcaseEventIdProvider))
        .addProvider(SchedulesModificationEpics_FetchUsedSessionStatsFactory.create(schedulesModificationEpics, rpcApiProvider))
        .addProvider(TicketRegistrationEpics_StartRegistrationFactory.create(ticketRegistrationEpics))
        .addProvider(TicketRegistrationEpics_CompleteRegistrationFactory.create(ticketRegistrationEpics, rpcApiProvider))
        .addProvider(() -> remindersEpics.setSessionReminder(
            provideDispatcherProvider.get(), appIdProvider.get(), briefcaseEventIdProvider.get()))
        .addProvider(() -> remindersEpics.onConfigUpdated(
            provideDispatcherProvider.get(), appIdProvider.get(), briefcaseEventIdProvider.get(), appPersisterProvider.get()))
        .addProvider(() -> remindersEpics.setRegisteredSessionsReminders(
            provideDispatcherProvider.get(), appIdProvider.get(), briefcaseEventIdProvider.get()))
        .addProvider(() -> remindersEpics.onBriefcasesUpdated(appIdProvider.get(), briefcaseEventIdProvider.get()))
        .addProvider(() -> remindersEpics.onClear(contextProvider.get()))
        .addProvider(() -> remindersEpics.updateAlarms(contextProvider.get()))
        .addProvider(() -> loadingEpicsProvider.get().appConfig(persisterProvider.get()))
        .addProvider(() -> loadingEpicsProvider.get().hubSettings(persisterProvider.get(), provideDispatcherProvider.get()))
        .addProvider(() -> loadingEpicsProvider.get().attendees(persisterProvider.get()))
        .addProvider(() -> loadingEpicsProvider.get().leaderboard())
        .addProvider(() -> loadingEpicsProvider.get().user(provideDispatcherProvider.get()))
        .addProvider(() -> loadingEpicsProvider.get().briefcases(appPersisterProvider.get(), briefcasesCursorProvider.get()))
        .build();
  }

  /**
   * The presenters are new for this fragment, while the colors cursor and the KeenHelper are the
   * stage's shared ones.
   */
  @Override
  public void inject(TicketRegistrationFragment fragment) {
    TicketRegistrationFragment_MembersInjector.injectAppColorsCursor(fragment, appColorsCursorProvider.get());
    TicketRegistrationFragment_MembersInjector.injectPresenter(fragment, ticketRegistrationPresenterProvider.get());
    TicketRegistrationFragment_MembersInjector.injectTicketModificationPresenter(
        fragment, ticketRegistrationModificationPresenterProvider.get());
    TicketRegistrationFragment_MembersInjector.injectKeenHelper(fragment, keenHelperProvider.get());
  }

  @Override
  public void inject(RegistrationCompletedFragment fragment) {
    RegistrationCompletedFragment_MembersInjector.injectUserProfileProvider(fragment, userProfileProvider.get());
  }

  @Override
  public void inject(SessionTicketsBottomSheetFragment fragment) {
    // Both presenters are new for this sheet; the modification presenter is of the same type that
    // DayFragment receives.
    SessionTicketsBottomSheetFragment_MembersInjector.injectTicketsPresenter(fragment, sessionTicketsPresenterProvider.get());
    SessionTicketsBottomSheetFragment_MembersInjector.injectModificationPresenter(
        fragment, sessionRegistrationModificationPresenterProvider.get());
  }

  @Override
  public void inject(UserTicketsBottomSheetFragment fragment) {
    // Written straight to the field rather than through a members injector.
    fragment.ticketsPresenter = userTicketsPresenterProvider.get();
  }

  @Override
  public void inject(RecommendedSessionFragment fragment) {
    // Gets only the base session members; unlike session details, no registration or
    // recommendation presenter is set.
    injectBaseSessionFragment(fragment);
  }

  @Override
  public void inject(LogoutHelper logoutHelper) {
    // Apart from the app id and the events provider, the helper gets application-wide objects: the
    // global dispatcher, preferences and persister rather than the stage ones.
    logoutHelper.appId = appIdProvider.get();
    logoutHelper.appPrefs = appPreferencesProvider.get();
    logoutHelper.dispatcher = appDispatcherProvider.get();
    logoutHelper.eventsProvider = eventsProvider.get();
    logoutHelper.persister = appPersisterProvider.get();
  }

  @Override
  public void inject(SchedulePagerFragment fragment) {
    // The schedule presenter is new for each injection; the colors cursor is the stage's shared
    // one.
    fragment.presenter = schedulePresenterProvider.get();
    fragment.appColorsCursor = appColorsCursorProvider.get();
    // A new reminder controller per injection, over the shared briefcase helper; DayFragment does
    // the same.
    fragment.reminderController = new SessionReminderController(briefcaseHelperProvider.get());
  }

  @Override
  public void inject(DayFragment fragment) {
    // The day presenter is built here directly, so each injected day gets its own.
    fragment.presenter = new ScheduleDayPresenterImpl(
        appConfigsProvider.get(), scheduleProvider.get(), userProfileProvider.get(), rpcApiProvider.get());
    fragment.modificationPresenter = sessionRegistrationModificationPresenterProvider.get();
    fragment.reminderController = new SessionReminderController(briefcaseHelperProvider.get());
  }

  @Override
  public Persister getPersister() {
    // Made once, so the save, view position, clear and loading epics write through this same
    // instance.
    return persisterProvider.get();
  }

  @Override
  public AppStageEpic getAppStageEpic() {
    // Combines the set that SetFactory yields; each call makes new epic instances, so two calls
    // give two independent combined epics.
    return ReduxUtils.combineEpics(setOfAppStageEpicProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private String appId;

    private String eventId;

    private ReductorModule reductorModule;

    private AppReductorModule appReductorModule;

    private SchedulesEpics schedulesEpics;

    private SchedulesModificationEpics schedulesModificationEpics;

    private TicketRegistrationEpics ticketRegistrationEpics;

    private RemindersEpics remindersEpics;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Stored without a null check; a missing id fails later, inside initialize.
     */
    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder eventId(String eventId) {
      this.eventId = eventId;
      return this;
    }

    /**
     * Only the AppComponent is required, and checkBuilderRequirement throws IllegalStateException
     * when it is missing. The modules and the epic holders fall back to new instances.
     */
    public AppStageComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      if (reductorModule == null) {
        this.reductorModule = new ReductorModule();
      }
      if (appReductorModule == null) {
        this.appReductorModule = new AppReductorModule();
      }
      if (schedulesEpics == null) {
        this.schedulesEpics = new SchedulesEpics();
      }
      if (schedulesModificationEpics == null) {
        this.schedulesModificationEpics = new SchedulesModificationEpics();
      }
      if (ticketRegistrationEpics == null) {
        this.ticketRegistrationEpics = new TicketRegistrationEpics();
      }
      if (remindersEpics == null) {
        this.remindersEpics = new RemindersEpics();
      }
      return new DaggerAppStageComponent(this);
    }
  }

  @Override
  public void inject(EventHomeActivity activity) {
    activity.appConfigsProvider = appConfigsProvider.get();
    // Both providers are the stage's shared instances, made on first use.
    activity.appSettingsProvider = appSettingsProvider.get();
  }

  @Override
  public void inject(SessionDetailsFragment fragment) {
    // The base session members come first, then the registration presenter and a new
    // recommendations presenter. The recommendations presenter shares the stage's KeenHelper,
    // settings, profile and briefcase helper.
    injectBaseSessionFragment(fragment);
    fragment.registrationPresenter = registrationSessionPresenterProvider.get();
    fragment.recommendedSessionsPresenter = new RecommendedSessionListPresenterImpl(rpcApiProvider.get(),
        keenHelperProvider.get(), appConfigsProvider.get(), appSettingsProvider.get(), userProfileProvider.get(),
        briefcaseHelperProvider.get());
  }

  @Override
  public void inject(SessionPollsFragment fragment) {
    // A new polls presenter, separate from the one injected into session details.
    fragment.pollsPresenter = sessionPollsPresenterProvider.get();
  }

  @Override
  public void inject(SpeakerFragment fragment) {
    // Speakers get only the base details members.
    injectBaseDetailsFragment(fragment);
  }

  @Override
  public void inject(AttendeeHostFragment fragment) {
    // A new presenter per injection, over the stage dispatcher, the settings, the attendees cursor
    // and the colors cursor.
    fragment.presenter = new AttendeeHostPresenterImpl(provideDispatcherProvider.get(), appSettingsProvider.get(),
        attendeesCursorProvider.get(), appColorsCursorProvider.get());
  }

  @Override
  public void inject(AttendeesFragment fragment) {
    // FlowUtils is made per injection around the shared user profile provider.
    fragment.presenter = new AttendeesPresenterImpl(attendeesProvider.get(), new FlowUtils(userProfileProvider.get()),
        followBookmarkControllerProvider.get(), appSettingsProvider.get());
  }

  @Override
  public void inject(LeaderboardFragment fragment) {
    // The leaderboard cursor is derived from the stage cursor on every injection, not cached like
    // the others.
    fragment.presenter = new LeaderboardPresenterImpl(
        reductorModule.leaderboardCursor(provideAppStateCursorProvider.get()), provideDispatcherProvider.get(),
        appSettingsProvider.get(), userAttendeeProvider.get());
  }

  @Override
  public void inject(AttendeeDetailsFragment fragment) {
    // Only shared instances are set, and no presenter is made for this fragment.
    fragment.attendeesProvider = attendeesProvider.get();
    fragment.appSettingsProvider = appSettingsProvider.get();
  }

  @Override
  public void inject(MentionAttendeesFragment fragment) {
    // The mention presenter is new per injection and reads the stage settings and the RPC client.
    fragment.presenter = new MentionAttendeesPresenterImpl(appSettingsProvider.get(), rpcApiProvider.get());
  }

  @Override
  public void inject(LikesListFragment fragment) {
    // The likes presenter is new per injection, over the shared user attendee provider.
    fragment.presenter = new LikesListPresenterImpl(userAttendeeProvider.get(), appSettingsProvider.get(),
        rpcApiProvider.get());
  }

  /**
   * Sets the members common to detail screens: the shared configs and KeenHelper, and a new colors
   * presenter per fragment.
   */
  private void injectBaseDetailsFragment(BaseDetailsFragment<?, ?, ?> fragment) {
    fragment.appConfigsProvider = appConfigsProvider.get();
    fragment.mKeenHelper = keenHelperProvider.get();
    fragment.colorsPresenter = new ColorsPresenterImpl(appColorsCursorProvider.get());
  }

  private void injectBaseSessionFragment(BaseSessionFragment<?> fragment) {
    // The details members are set first; then come the bookmark controller, the menu controller
    // and the polls presenter, each of them new.
    injectBaseDetailsFragment(fragment);
    fragment.mBookmarkController = followBookmarkControllerProvider.get();
    fragment.menuController = sessionMenuControllerProvider.get();
    fragment.pollsPresenter = sessionPollsPresenterProvider.get();
  }
}

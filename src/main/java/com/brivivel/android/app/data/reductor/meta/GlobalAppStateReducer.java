/*
 * Builds one reducer for the whole GlobalAppState out of twelve slice reducers. A Builder collects
 * them through its public fields or fluent setters, and build() checks that none is null before
 * handing itself to the private constructor, which copies them into final fields. reduce() reads
 * each slice of the incoming state and passes it with the action to the matching reducer. It then
 * returns either the incoming state or a new AutoValue_GlobalAppState packed from the twelve
 * results. The built reducer keeps nothing between calls, so all history lives in the state
 * objects it is given and returns.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Events;
import com.github.andrewoma.dexx.collection.Map;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Reducer;

/**
 * Combines the slice reducers into one GlobalAppState reducer. Every action goes to all of them,
 * in field order; a null state gives every reducer a null slice, so each builds its initial one.
 */
public final class GlobalAppStateReducer implements Reducer<GlobalAppState> {

  /**
   * Final and set only by the constructor, from a builder that passed build(), so all twelve are
   * non-null and reduce() calls them without checks. Because the values are copied, setting a
   * builder field after build() leaves this reducer unchanged.
   */
  public final Reducer<AccessSettings.State> accessSettingsReducer;
  public final Reducer<Map<String, AppStageState>> appStatesReducer;
  public final Reducer<Briefcases.State> briefcasesReducer;
  public final Reducer<AppearanceSettings.State> appearanceSettingsReducer;
  public final Reducer<Events.State> userEventsReducer;
  public final Reducer<UserProfile.State> userProfileReducer;
  public final Reducer<ChatPermissions.State> chatPermissionsStateReducer;
  public final Reducer<Conversations.State> conversationsStateReducer;
  /**
   * One reducer per slice. Of the Reducer<Messages.State> factories (MessagesReducer,
   * MessageSendingReducer, MessageCachingReducer), only the one given here runs for the messages
   * slice.
   */
  public final Reducer<Messages.State> messagesStateReducer;
  public final Reducer<ChatBlocks.State> chatBlocksStateReducer;
  public final Reducer<CameraState> cameraReducer;
  public final Reducer<FlavorAppStateReducer.State> flavorAppStateReducer;

  /**
   * Reachable only through Builder.build(), after its null checks; it copies each builder field
   * one to one.
   */
  private GlobalAppStateReducer(Builder builder) {
    this.accessSettingsReducer = builder.accessSettingsReducer;
    this.appStatesReducer = builder.appStatesReducer;
    this.briefcasesReducer = builder.briefcasesReducer;
    this.appearanceSettingsReducer = builder.appearanceSettingsReducer;
    this.userEventsReducer = builder.userEventsReducer;
    this.userProfileReducer = builder.userProfileReducer;
    this.chatPermissionsStateReducer = builder.chatPermissionsStateReducer;
    this.conversationsStateReducer = builder.conversationsStateReducer;
    this.messagesStateReducer = builder.messagesStateReducer;
    this.chatBlocksStateReducer = builder.chatBlocksStateReducer;
    this.cameraReducer = builder.cameraReducer;
    this.flavorAppStateReducer = builder.flavorAppStateReducer;
  }

  /**
   * Each call gives a fresh builder with every reducer unset; build() throws until all twelve have
   * been set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns the same state object when every reducer returned its slice unchanged by reference.
   */
  @Override
  public GlobalAppState reduce(GlobalAppState state, Action action) {
    // All old slices are read into locals before any reducer runs, so each reducer gets its slice
    // from the state passed in and the locals stay available for the identity check below. The
    // null guard is repeated per slice so a first call with no state still reaches every reducer.
    AccessSettings.State accessSettings = state == null ? null : state.accessSettings();
    Map<String, AppStageState> appStates = state == null ? null : state.appStates();
    Briefcases.State briefcases = state == null ? null : state.briefcases();
    AppearanceSettings.State appearanceSettings = state == null ? null : state.appearanceSettings();
    Events.State userEvents = state == null ? null : state.userEvents();
    UserProfile.State userProfile = state == null ? null : state.userProfile();
    ChatPermissions.State chatPermissionsState = state == null ? null : state.chatPermissionsState();
    Conversations.State conversationsState = state == null ? null : state.conversationsState();
    Messages.State messagesState = state == null ? null : state.messagesState();
    ChatBlocks.State chatBlocksState = state == null ? null : state.chatBlocksState();
    CameraState camera = state == null ? null : state.camera();
    FlavorAppStateReducer.State flavorAppState = state == null ? null : state.flavorAppState();

    // Every reducer sees the same action and only its own old slice, never another reducer's new
    // result, so no slice can depend on another within one action. An exception from any reducer
    // leaves reduce() without a result, and the slices computed before it are dropped.
    AccessSettings.State newAccessSettings = accessSettingsReducer.reduce(accessSettings, action);
    Map<String, AppStageState> newAppStates = appStatesReducer.reduce(appStates, action);
    Briefcases.State newBriefcases = briefcasesReducer.reduce(briefcases, action);
    AppearanceSettings.State newAppearanceSettings = appearanceSettingsReducer.reduce(appearanceSettings, action);
    Events.State newUserEvents = userEventsReducer.reduce(userEvents, action);
    UserProfile.State newUserProfile = userProfileReducer.reduce(userProfile, action);
    ChatPermissions.State newChatPermissionsState = chatPermissionsStateReducer.reduce(chatPermissionsState, action);
    Conversations.State newConversationsState = conversationsStateReducer.reduce(conversationsState, action);
    Messages.State newMessagesState = messagesStateReducer.reduce(messagesState, action);
    ChatBlocks.State newChatBlocksState = chatBlocksStateReducer.reduce(chatBlocksState, action);
    CameraState newCamera = cameraReducer.reduce(camera, action);
    FlavorAppStateReducer.State newFlavorAppState = flavorAppStateReducer.reduce(flavorAppState, action);

    // Compares references, not equals(), so a reducer that builds a new but equal slice still
    // forces a new global state. For example, UserProfile.StateReducer answers
    // GlobalAppActions.META_ACTION_CLEAR with a new State(null) every time, so each clear yields a
    // new GlobalAppState even when the profile was already null. For an unrelated action it
    // returns the old State instance, and that slice counts as unchanged. With no incoming state a
    // new object is built even if every reducer returned null.
    if (state != null
        && accessSettings == newAccessSettings
        && appStates == newAppStates
        && briefcases == newBriefcases
        && appearanceSettings == newAppearanceSettings
        && userEvents == newUserEvents
        && userProfile == newUserProfile
        && chatPermissionsState == newChatPermissionsState
        && conversationsState == newConversationsState
        && messagesState == newMessagesState
        && chatBlocksState == newChatBlocksState
        && camera == newCamera
        && flavorAppState == newFlavorAppState) {
      // Reusing the instance avoids allocating a new state for an action that left every slice
      // untouched.
      return state;
    }
    // Arguments follow the same slice order as the reads and reducer calls above. Each slice has
    // its own type, so putting one in another's place fails to compile rather than mixing slices.
    return new AutoValue_GlobalAppState(
        newAccessSettings,
        newAppStates,
        newBriefcases,
        newAppearanceSettings,
        newUserEvents,
        newUserProfile,
        newChatPermissionsState,
        newConversationsState,
        newMessagesState,
        newChatBlocksState,
        newCamera,
        newFlavorAppState);
  }

  /**
   * Mutable and not tied to the reducer it builds: the same builder can be changed and built
   * again, giving a second, independent reducer. A setter called twice keeps the last value.
   */
  public static class Builder {

    public Reducer<AccessSettings.State> accessSettingsReducer;
    public Reducer<Map<String, AppStageState>> appStatesReducer;
    public Reducer<Briefcases.State> briefcasesReducer;
    public Reducer<AppearanceSettings.State> appearanceSettingsReducer;
    public Reducer<Events.State> userEventsReducer;
    public Reducer<UserProfile.State> userProfileReducer;
    public Reducer<ChatPermissions.State> chatPermissionsStateReducer;
    public Reducer<Conversations.State> conversationsStateReducer;
    public Reducer<Messages.State> messagesStateReducer;
    public Reducer<ChatBlocks.State> chatBlocksStateReducer;
    public Reducer<CameraState> cameraReducer;
    public Reducer<FlavorAppStateReducer.State> flavorAppStateReducer;

    private Builder() {
    }

    /**
     * Setters return this so calls chain; a null passed here is stored as is and only rejected by
     * build().
     */
    public Builder accessSettingsReducer(Reducer<AccessSettings.State> reducer) {
      this.accessSettingsReducer = reducer;
      return this;
    }

    public Builder appStatesReducer(Reducer<Map<String, AppStageState>> reducer) {
      this.appStatesReducer = reducer;
      return this;
    }

    public Builder briefcasesReducer(Reducer<Briefcases.State> reducer) {
      this.briefcasesReducer = reducer;
      return this;
    }

    public Builder appearanceSettingsReducer(Reducer<AppearanceSettings.State> reducer) {
      this.appearanceSettingsReducer = reducer;
      return this;
    }

    public Builder userEventsReducer(Reducer<Events.State> reducer) {
      this.userEventsReducer = reducer;
      return this;
    }

    public Builder userProfileReducer(Reducer<UserProfile.State> reducer) {
      this.userProfileReducer = reducer;
      return this;
    }

    public Builder chatPermissionsStateReducer(Reducer<ChatPermissions.State> reducer) {
      this.chatPermissionsStateReducer = reducer;
      return this;
    }

    public Builder conversationsStateReducer(Reducer<Conversations.State> reducer) {
      this.conversationsStateReducer = reducer;
      return this;
    }

    public Builder messagesStateReducer(Reducer<Messages.State> reducer) {
      this.messagesStateReducer = reducer;
      return this;
    }

    public Builder chatBlocksStateReducer(Reducer<ChatBlocks.State> reducer) {
      this.chatBlocksStateReducer = reducer;
      return this;
    }

    public Builder cameraReducer(Reducer<CameraState> reducer) {
      this.cameraReducer = reducer;
      return this;
    }

    public Builder flavorAppStateReducer(Reducer<FlavorAppStateReducer.State> reducer) {
      this.flavorAppStateReducer = reducer;
      return this;
    }

    /** Fails on the first reducer left unset, in field order. */
    public GlobalAppStateReducer build() {
      if (accessSettingsReducer == null) {
        throw new IllegalStateException("accessSettingsReducer should not be null");
      }
      if (appStatesReducer == null) {
        throw new IllegalStateException("appStatesReducer should not be null");
      }
      if (briefcasesReducer == null) {
        throw new IllegalStateException("briefcasesReducer should not be null");
      }
      if (appearanceSettingsReducer == null) {
        throw new IllegalStateException("appearanceSettingsReducer should not be null");
      }
      if (userEventsReducer == null) {
        throw new IllegalStateException("userEventsReducer should not be null");
      }
      if (userProfileReducer == null) {
        throw new IllegalStateException("userProfileReducer should not be null");
      }
      if (chatPermissionsStateReducer == null) {
        throw new IllegalStateException("chatPermissionsStateReducer should not be null");
      }
      if (conversationsStateReducer == null) {
        throw new IllegalStateException("conversationsStateReducer should not be null");
      }
      if (messagesStateReducer == null) {
        throw new IllegalStateException("messagesStateReducer should not be null");
      }
      if (chatBlocksStateReducer == null) {
        throw new IllegalStateException("chatBlocksStateReducer should not be null");
      }
      if (cameraReducer == null) {
        throw new IllegalStateException("cameraReducer should not be null");
      }
      if (flavorAppStateReducer == null) {
        throw new IllegalStateException("flavorAppStateReducer should not be null");
      }
      // By this point all twelve fields are non-null; the constructor reads them straight from
      // this builder.
      return new GlobalAppStateReducer(this);
    }
  }
}

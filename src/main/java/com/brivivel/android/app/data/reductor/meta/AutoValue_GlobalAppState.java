/*
 * Carries the twelve global slices. Each is set once in the constructor and returned as is, so a
 * changed state means a new instance. Because every part is checked, a null from any slice's
 * reducer aborts building the whole global state.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Events;
import com.github.andrewoma.dexx.collection.Map;

/**
 * Value holder for GlobalAppState. Its constructor rejects a null part, naming the first one.
 */
public final class AutoValue_GlobalAppState extends GlobalAppState {

  /**
   * Each slice can be read through its public field or its accessor; both give the same object.
   */
  public final AccessSettings.State accessSettings;
  /**
   * AppStageMapReducer returns the same map instance when no stage changed, so a reference
   * comparison tells whether any stage changed.
   */
  public final Map<String, AppStageState> appStates;
  public final Briefcases.State briefcases;
  public final AppearanceSettings.State appearanceSettings;
  public final Events.State userEvents;
  public final UserProfile.State userProfile;
  public final ChatPermissions.State chatPermissionsState;
  public final Conversations.State conversationsState;
  public final Messages.State messagesState;
  public final ChatBlocks.State chatBlocksState;
  public final CameraState camera;
  public final FlavorAppStateReducer.State flavorAppState;

  /**
   * Argument order follows the accessor order of GlobalAppState.
   */
  public AutoValue_GlobalAppState(
      AccessSettings.State accessSettings,
      Map<String, AppStageState> appStates,
      Briefcases.State briefcases,
      AppearanceSettings.State appearanceSettings,
      Events.State userEvents,
      UserProfile.State userProfile,
      ChatPermissions.State chatPermissionsState,
      Conversations.State conversationsState,
      Messages.State messagesState,
      ChatBlocks.State chatBlocksState,
      CameraState camera,
      FlavorAppStateReducer.State flavorAppState) {
    // Checks run in parameter order, so if both briefcases and camera are null, the message names
    // only briefcases.
    if (accessSettings == null) {
      throw new NullPointerException("Null accessSettings");
    }
    this.accessSettings = accessSettings;
    // An empty map passes; only a null map is rejected.
    if (appStates == null) {
      throw new NullPointerException("Null appStates");
    }
    this.appStates = appStates;
    if (briefcases == null) {
      throw new NullPointerException("Null briefcases");
    }
    this.briefcases = briefcases;
    if (appearanceSettings == null) {
      throw new NullPointerException("Null appearanceSettings");
    }
    this.appearanceSettings = appearanceSettings;
    if (userEvents == null) {
      throw new NullPointerException("Null userEvents");
    }
    this.userEvents = userEvents;
    if (userProfile == null) {
      throw new NullPointerException("Null userProfile");
    }
    this.userProfile = userProfile;
    if (chatPermissionsState == null) {
      throw new NullPointerException("Null chatPermissionsState");
    }
    this.chatPermissionsState = chatPermissionsState;
    if (conversationsState == null) {
      throw new NullPointerException("Null conversationsState");
    }
    this.conversationsState = conversationsState;
    if (messagesState == null) {
      throw new NullPointerException("Null messagesState");
    }
    this.messagesState = messagesState;
    if (chatBlocksState == null) {
      throw new NullPointerException("Null chatBlocksState");
    }
    this.chatBlocksState = chatBlocksState;
    // CameraState holds no data, but an instance is still required.
    if (camera == null) {
      throw new NullPointerException("Null camera");
    }
    this.camera = camera;
    // FlavorAppStateReducer.reduce returns a State even for a null input, so its slice passes this
    // check.
    if (flavorAppState == null) {
      throw new NullPointerException("Null flavorAppState");
    }
    this.flavorAppState = flavorAppState;
  }

  /**
   * Accessors return the stored reference without copying it, so every holder of this state shares
   * the slice objects.
   */
  @Override
  public AccessSettings.State accessSettings() {
    return accessSettings;
  }

  @Override
  public Map<String, AppStageState> appStates() {
    return appStates;
  }

  @Override
  public Briefcases.State briefcases() {
    return briefcases;
  }

  @Override
  public AppearanceSettings.State appearanceSettings() {
    return appearanceSettings;
  }

  @Override
  public Events.State userEvents() {
    return userEvents;
  }

  @Override
  public UserProfile.State userProfile() {
    return userProfile;
  }

  @Override
  public ChatPermissions.State chatPermissionsState() {
    return chatPermissionsState;
  }

  @Override
  public Conversations.State conversationsState() {
    return conversationsState;
  }

  @Override
  public Messages.State messagesState() {
    return messagesState;
  }

  @Override
  public ChatBlocks.State chatBlocksState() {
    return chatBlocksState;
  }

  @Override
  public CameraState camera() {
    return camera;
  }

  @Override
  public FlavorAppStateReducer.State flavorAppState() {
    return flavorAppState;
  }
}

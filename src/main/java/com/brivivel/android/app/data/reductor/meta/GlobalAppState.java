package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.data.reductor.Events;
import com.github.andrewoma.dexx.collection.Map;

/**
 * The state of the whole app: the app-wide slices and the state of every app stage, keyed by
 * Utils.extractAppEventKey(appId, eventId).
 */
public abstract class GlobalAppState {

    public abstract AccessSettings.State accessSettings();

    public abstract Map<String, AppStageState> appStates();

    public abstract Briefcases.State briefcases();

    public abstract AppearanceSettings.State appearanceSettings();

    public abstract Events.State userEvents();

    public abstract UserProfile.State userProfile();

    public abstract ChatPermissions.State chatPermissionsState();

    public abstract Conversations.State conversationsState();

    public abstract Messages.State messagesState();

    public abstract ChatBlocks.State chatBlocksState();

    public abstract CameraState camera();

    public abstract FlavorAppStateReducer.State flavorAppState();
}

/*
 * Declares the fixed set of typed keys the app persists, each pairing a string id with the value
 * type its delegate must load and save. Delegates use the id as the preference name or asset file
 * name, so it must stay stable. Renaming an id leaves previously saved data unreachable, and load
 * then returns null.
 */
package com.brivivel.android.app.persistance;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.ScheduleConfig;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.CameraState;
import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.model.chat.messages.Message;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.requestademo.HubSettings;

import app.persistence.storage.keys.impl.NamedStorageKey;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every id below is distinct. A new key needs an unused id, since delegates sharing one
 * SharedPreferences file would overwrite each other's entry.
 */
public interface StorageKeys {

    StorageKey<Attendees.Cache> ATTENDEES = new NamedStorageKey<>("attendees_cache");

    StorageKey<String> ATTENDEE_TITLE = new NamedStorageKey<>("attendee_title");

    StorageKey<AccessSettings.AccessCache> ACCESS_CACHE = new NamedStorageKey<>("access_cache");

    StorageKey<HubSettings> HUB_SETTINGS = new NamedStorageKey<>("hub_settings");
    StorageKey<String> APP_PASSWORD = new NamedStorageKey<>("app_password");

    /**
     * The constant name and the stored id differ. Code refers to the constant, while storage sees
     * only "hub_snapshot".
     */
    StorageKey<AppStageConfig> APP_STAGE_CONFIG = new NamedStorageKey<>("hub_snapshot");
    /**
     * Same value type as APP_STAGE_CONFIG under a separate id, so the two are registered and
     * stored independently.
     */
    StorageKey<AppStageConfig> APP_STAGE_CONFIG_ORIGIN = new NamedStorageKey<>("config.json");

    StorageKey<String> DEVICE_ID = new NamedStorageKey<>("deviceId");
    StorageKey<String> SESSION_ID = new NamedStorageKey<>("sessionId");

    StorageKey<List<Briefcase>> BRIEFCASES = new NamedStorageKey<>("local_briefcases");

    StorageKey<AppearanceSettings.Cache> APP_APPEARANCE = new NamedStorageKey<>("app_appearance");

    StorageKey<String> SELECTED_NAVIGATION_ITEM = new NamedStorageKey<>("selected_navigation_item");

    StorageKey<Set<String>> USER_EVENTS = new NamedStorageKey<>("user_events");
    StorageKey<Attendee> USER_EVENT_ATTENDEE = new NamedStorageKey<>("attendee_me");

    StorageKey<Profile> USER_PROFILE = new NamedStorageKey<>("user_profile");

    StorageKey<String> ATTENDEE_ID = new NamedStorageKey<>("myAttendeeId");
    StorageKey<String> PROFILE_ID = new NamedStorageKey<>("profileId");

    StorageKey<List<Conversation>> CONVERSATIONS = new NamedStorageKey<>("conversations");
    /**
     * Nested generic value type. Its delegate needs a JavaType for Map<String, List<Message>>,
     * which mapType's raw-class parameters cannot express.
     */
    StorageKey<Map<String, List<Message>>> MESSAGES = new NamedStorageKey<>("messages");

    StorageKey<Map<String, ChatBlocks.ConversationBlocksInfo>> BLOCKS = new NamedStorageKey<>("blocks");

    StorageKey<Map<String, ScheduleConfig>> SCHEDULE_CONFIGS = new NamedStorageKey<>("schedule_configs");
    StorageKey<Map<String, SchedulesState.ViewPosition>> SCHEDULE_VIEW_POSITIONS = new NamedStorageKey<>("schedule_view_positions");

    StorageKey<CameraState> CAMERA = new NamedStorageKey<>("camera");


}

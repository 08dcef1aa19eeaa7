package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.AppStageState;
import com.brivivel.android.app.utils.Utils;
import com.github.andrewoma.dexx.collection.Map;
import com.github.andrewoma.dexx.collection.Maps;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Reducer;

/**
 * Reduces the stage states, keyed by Utils.extractAppEventKey(appId, eventId). Only a
 * META_ACTION_DISPATCH_TO_APPSTAGE action reaches a stage: its wrapped action is reduced by the
 * stage reducer, starting from null for a stage not seen before.
 */
public final class AppStageMapReducer implements Reducer<Map<String, AppStageState>> {

    public final Reducer<AppStageState> appStageReducer;

    private AppStageMapReducer(Reducer<AppStageState> appStageReducer) {
        this.appStageReducer = appStageReducer;
    }

    public static AppStageMapReducer create(Reducer<AppStageState> appStageReducer) {
        return new AppStageMapReducer(appStageReducer);
    }

    @Override
    public Map<String, AppStageState> reduce(Map<String, AppStageState> states, Action action) {
        if (states == null) {
            states = Maps.of();
        }
        if (!"META_ACTION_DISPATCH_TO_APPSTAGE".equals(action.type)) {
            return states;
        }
        String key = Utils.extractAppEventKey(action.getValue(0), action.getValue(1));
        AppStageState state = states.get(key);
        AppStageState newState = appStageReducer.reduce(state, action.getValue(2));
        return newState == state ? states : states.put(key, newState);
    }
}

/*
 * Builds the global meta actions as a type string with a positional payload. Both stage actions
 * carry appId at index 0 and eventId at index 1, which GlobalAppStageMiddleware reads to forward a
 * run action to its stage.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.data.reductor.AppStageEpic;
import com.brivivel.android.app.persistance.Persister;
import com.yheriatovych.reductor.Action;

/**
 * Payload order is what AppStageMapReducer, AppReductorModule.metaEpic and the slice reducers read
 * by index.
 */
public final class GlobalAppActions_AutoImpl implements GlobalAppActions {
  @Override
  public Action rehydrate(Persister persister) {
    return new Action("META_ACTION_REHYDRATE", new Object[]{persister});
  }

  @Override
  public Action clear(Persister persister) {
    // Clear carries the persister at index 0, as rehydrate does.
    return new Action("META_ACTION_CLEAR", new Object[]{persister});
  }

  @Override
  public Action dispatchToAppStage(String appId, String eventId, Action action) {
    // The wrapped action sits at index 2, where AppStageMapReducer reads it to reduce the stage's
    // state.
    return new Action("META_ACTION_DISPATCH_TO_APPSTAGE", new Object[]{appId, eventId, action});
  }

  @Override
  public Action runAppStageEpics(String appId, String eventId, AppStageEpic epic) {
    return new Action("META_ACTION_RUN_APP_STAGE_EPICS", new Object[]{appId, eventId, epic});
  }
}

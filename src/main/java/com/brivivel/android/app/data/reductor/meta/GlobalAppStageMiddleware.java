package com.brivivel.android.app.data.reductor.meta;

import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Middleware;

/**
 * Makes a stage's state when the stage starts: before META_ACTION_RUN_APP_STAGE_EPICS goes on,
 * the same action is handed to that stage, whose reducers then build their initial slices. So the
 * stage cursors have a state from the start on, before any action of the stage is dispatched.
 */
public final class GlobalAppStageMiddleware {

    private GlobalAppStageMiddleware() {
    }

    public static Middleware<GlobalAppState> create() {
        GlobalAppActions actions = Actions.from(GlobalAppActions.class);
        return (store, next) -> action -> {
            if (action instanceof Action
                    && "META_ACTION_RUN_APP_STAGE_EPICS".equals(((Action) action).type)) {
                Action run = (Action) action;
                next.dispatch(actions.dispatchToAppStage(run.getValue(0), run.getValue(1), run));
            }
            next.dispatch(action);
        };
    }
}

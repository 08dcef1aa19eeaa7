package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.data.reductor.AppStageEpic
import com.brivivel.android.app.persistance.Persister
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface GlobalAppActions {

    /** Every persisted slice reads its stored value from the persister. */
    @ActionCreator.Action(META_ACTION_REHYDRATE)
    fun rehydrate(persister: Persister): Action

    /** Every slice goes back to its initial state. */
    @ActionCreator.Action(META_ACTION_CLEAR)
    fun clear(persister: Persister): Action

    /** Hands the action to the reducers and epics of the stage of appId and eventId only. */
    @ActionCreator.Action(META_ACTION_DISPATCH_TO_APPSTAGE)
    fun dispatchToAppStage(appId: String, eventId: String, action: Action): Action

    /** Starts the stage: the epic runs on the stage's actions from now on (see AppReductorModule.metaEpic). */
    @ActionCreator.Action(META_ACTION_RUN_APP_STAGE_EPICS)
    fun runAppStageEpics(appId: String, eventId: String, epic: AppStageEpic): Action

    companion object {
        const val META_ACTION_REHYDRATE = "META_ACTION_REHYDRATE"
        const val META_ACTION_CLEAR = "META_ACTION_CLEAR"
        const val META_ACTION_DISPATCH_TO_APPSTAGE = "META_ACTION_DISPATCH_TO_APPSTAGE"
        const val META_ACTION_RUN_APP_STAGE_EPICS = "META_ACTION_RUN_APP_STAGE_EPICS"
    }
}

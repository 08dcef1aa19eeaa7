package app.client.shared.core.state.selectors

import com.brivivel.android.app.data.reductor.AppStageState
import com.brivivel.android.app.data.reductor.meta.GlobalAppState
import com.brivivel.android.app.utils.Utils
import com.yheriatovych.reductor.Selector

/** Picks the state of the stage of appId and eventId; null before the stage started. */
open class AppStageSelector(appId: String, eventId: String) : Selector<GlobalAppState, AppStageState> {

    private val key = Utils.extractAppEventKey(appId, eventId)

    override fun select(state: GlobalAppState): AppStageState? = state.appStates().get(key)
}

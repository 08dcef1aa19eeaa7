package app.data.reductor.module.lambda.impl

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic
import com.brivivel.android.app.data.reductor.meta.GlobalAppState
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Store
import rx.Observable

/** Buffers what the epic emits while the store has not taken it yet. */
class BackpressureEpic(private val epic: GlobalAppEpic) : GlobalAppEpic {

    override fun run(actions: Observable<Action>, store: Store<GlobalAppState>): Observable<Any> =
            epic.run(actions, store).onBackpressureBuffer()
}

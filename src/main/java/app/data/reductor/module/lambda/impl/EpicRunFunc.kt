/*
 * Wraps one action stream and one store as a Func1, so an RxJava operator can map each epic to the
 * stream that epic emits.
 */
package app.data.reductor.module.lambda.impl

import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic
import com.brivivel.android.app.data.reductor.meta.GlobalAppState
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Store
import rx.Observable
import rx.functions.Func1

/** Runs an epic on the given actions and store. */
class EpicRunFunc(private val actions: Observable<Action>,
                  private val store: Store<GlobalAppState>) : Func1<GlobalAppEpic, Observable<Any>> {

    /**
     * Each epic passed in gets the same actions stream and store, captured at construction.
     */
    override fun call(epic: GlobalAppEpic): Observable<Any> = epic.run(actions, store)
}

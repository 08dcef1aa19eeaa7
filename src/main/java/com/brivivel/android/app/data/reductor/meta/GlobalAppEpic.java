package com.brivivel.android.app.data.reductor.meta;

import com.yheriatovych.reductor.rx.Epic;

/**
 * An epic of the global store: it sees every action the store dispatches.
 */
public interface GlobalAppEpic extends Epic<GlobalAppState> {
}

package com.brivivel.android.app.ui.navigation;

import androidx.fragment.app.Fragment;

/**
 * A fragment opened with params of type P. They are the ones ContentSwitcherCompat.asFragment put
 * into its arguments.
 */
public interface ParametrizedFragment<P extends ContentParams> {

    @SuppressWarnings("unchecked")
    default P getParams() {
        return (P) ContentSwitcherCompat.getParams((Fragment) this);
    }
}

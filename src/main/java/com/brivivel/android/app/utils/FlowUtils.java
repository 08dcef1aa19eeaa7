package com.brivivel.android.app.utils;

import com.brivivel.android.app.providers.datasets.UserProfileProvider;

import rx.Observable;

/**
 * Checks that an action may go on, e.g. one that needs a signed-in user.
 */
public class FlowUtils {

    public final UserProfileProvider userProfileProvider;

    public FlowUtils(UserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }

    /**
     * Emits true once when the user must log in first (no profile is loaded), else false.
     */
    public Observable<Boolean> loginActionRequired() {
        return Observable.fromCallable(() -> userProfileProvider.profile() == null);
    }
}

package com.brivivel.android.app.utils;

import com.brivivel.android.app.dagger.components.AppStageComponent;

/**
 * Something that takes its dependencies from the component of its app stage. BaseAppFragment
 * calls injectMembers when it attaches.
 */
public interface AppStageInjectable {

    void injectMembers(AppStageComponent component);
}

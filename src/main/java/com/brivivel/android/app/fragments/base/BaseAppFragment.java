package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.ui.navigation.ContentSwitcher;
import com.brivivel.android.app.utils.AppStageInjectable;

import timber.log.Timber;

/**
 * Base for the app's screens inside a BaseAppActivity: inflates getLayoutResource(), injects
 * itself from the activity's app stage component when it is AppStageInjectable, and binds its
 * views with ButterKnife.
 */
public abstract class BaseAppFragment extends Fragment {

    private Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutResource();

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * True for screens that draw their own toolbar in place of the activity's action bar.
     */
    public boolean hideSystemToolbar() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injected before onCreate, so injected fields can be used from onCreate on.
        if (this instanceof AppStageInjectable) {
            ((AppStageInjectable) this).injectMembers(getBaseActivity().getAppStageComponent());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a screen of its own decides about the action bar, not a fragment nested in one.
        ActionBar actionBar = getBaseActivity().getSupportActionBar();
        if (actionBar != null && getParentFragment() == null) {
            if (hideSystemToolbar()) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        Timber.d("Screen shown: %s", getScreenName());
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public BaseAppActivity getBaseActivity() {
        return (BaseAppActivity) getActivity();
    }

    public ContentSwitcher contentSwitcher() {
        return getBaseActivity().contentSwitcher();
    }

    /**
     * Goes back from a screen that switchContent(fragment) put on the back stack; a screen that is
     * its activity's content closes the activity.
     */
    public void closeFragment() {
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }
}

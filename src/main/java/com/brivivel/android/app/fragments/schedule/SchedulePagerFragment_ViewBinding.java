/*
 * Wires SchedulePagerFragment's views. The constructor looks up each required view by id, casts it
 * to the expected type and writes it into the fragment's fields. It also attaches a debounced
 * click listener on the FAB that calls onFabClick. The binding keeps the target and the FAB view
 * so that unbind can null every field and remove the listener. A second unbind throws
 * IllegalStateException. The fragment may use these fields only between construction and unbind.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.SchedulePagerTabStripView;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SchedulePagerFragment_ViewBinding implements Unbinder {
  public SchedulePagerFragment target;

  public View fabView;

  public SchedulePagerFragment_ViewBinding(final SchedulePagerFragment fragment, View source) {
    this.target = fragment;

    View view;
    // Each description string names the field, and for the FAB the method as well. ButterKnife
    // puts that name in the exception it throws when a required view is missing or has the wrong
    // type.
    fragment.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    fragment.titleLayout = Utils.findRequiredView(source, R.id.toolbar_title, "field 'titleLayout'");
    fragment.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    fragment.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
    fragment.mNoContentView = Utils.findRequiredView(source, R.id.no_content, "field 'mNoContentView'");
    fragment.registrationEmptyStateView = Utils.findRequiredView(source, R.id.session_registration_empty_state, "field 'registrationEmptyStateView'");
    fragment.registrationEmptyStateImageView = Utils.findRequiredViewAsType(source, R.id.session_registration_empty_state_image, "field 'registrationEmptyStateImageView'", ImageView.class);
    fragment.registrationEmptyStateTitleView = Utils.findRequiredViewAsType(source, R.id.session_registration_empty_state_title, "field 'registrationEmptyStateTitleView'", TextView.class);
    fragment.registrationEmptyStateSubtitleView = Utils.findRequiredViewAsType(source, R.id.session_registration_empty_state_subtitle, "field 'registrationEmptyStateSubtitleView'", TextView.class);
    fragment.registrationEmptyStateButton = Utils.findRequiredView(source, R.id.session_registration_empty_state_button, "field 'registrationEmptyStateButton'");
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    fragment.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SchedulePagerTabStripView.class);
    // The FAB is first fetched as a plain View. The same instance is then cast into mFab and kept
    // as fabView for detaching the listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
    fragment.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so onFabClick does
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onFabClick();
      }
    });
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.filterContainer = Utils.findRequiredView(source, R.id.schedule_filter_container, "field 'filterContainer'");
    fragment.filter = Utils.findRequiredViewAsType(source, R.id.schedule_filter, "field 'filter'", TabLayout.class);
    fragment.noModificationCard = Utils.findRequiredViewAsType(source, R.id.no_modification_card, "field 'noModificationCard'", CardView.class);
    fragment.notificationCardTextView = Utils.findRequiredViewAsType(source, R.id.notification_card_text, "field 'notificationCardTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SchedulePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails fast instead of nulling fields again.
    this.target = null;

    target.mToolbar = null;
    target.titleLayout = null;
    target.titleView = null;
    target.subtitleView = null;
    target.mNoContentView = null;
    target.registrationEmptyStateView = null;
    target.registrationEmptyStateImageView = null;
    target.registrationEmptyStateTitleView = null;
    target.registrationEmptyStateSubtitleView = null;
    target.registrationEmptyStateButton = null;
    target.mViewPager = null;
    target.mTabs = null;
    target.mFab = null;
    target.swipeRefreshLayout = null;
    target.filterContainer = null;
    target.filter = null;
    target.noModificationCard = null;
    target.notificationCardTextView = null;

    // The listener is removed through the kept view, because the fragment's mFab has already been
    // nulled.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}

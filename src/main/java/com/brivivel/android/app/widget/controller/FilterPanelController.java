package com.brivivel.android.app.widget.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.R;

import rx.functions.Action0;

/**
 * The panel over filtered results: how many sessions matched, and a clear button that hides the
 * panel and hands over to onClear. bind must run before show and hide.
 */
public class FilterPanelController {

    public final Action0 onClear;

    public View mPanelLayout;
    public TextView mResultsCountTextView;

    public FilterPanelController(Action0 onClear) {
        this.onClear = onClear;
    }

    public void bind(View view) {
        ButterKnife.bind(this, view);
    }

    public void show(int resultsCount) {
        mResultsCountTextView.setText(mResultsCountTextView.getResources()
                .getQuantityString(R.plurals.filter_results_count, resultsCount, resultsCount));
        mPanelLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mPanelLayout.setVisibility(View.GONE);
    }

    public void clear() {
        hide();
        onClear.call();
    }
}

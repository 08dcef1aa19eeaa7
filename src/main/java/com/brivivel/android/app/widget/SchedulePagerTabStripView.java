package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import com.brivivel.android.app.utils.TimeUtils;
import com.google.android.material.tabs.TabLayout;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Scrollable strip of date tabs, one per page of its DateTitleAdapter, each titled with the
 * weekday over the month and day. A tab tapped by the user is reported to the page change
 * listener; tabs selected from code with selectItemAt are not.
 */
public class SchedulePagerTabStripView extends TabLayout {

    /**
     * The dates shown as tabs.
     */
    public interface DateTitleAdapter {
        LocalDate getPageDate(int position);

        int getItemCount();
    }

    public interface PageChangeListener {
        void onPageSelected(SchedulePagerTabStripView view, int position);
    }

    public DateTitleAdapter dateTitleAdapter;
    public PageChangeListener pageChangeListener;
    public boolean selectingFromCode;

    public final DateTimeFormatter weekdayFormatter = DateTimeFormatter.ofPattern("EEE");
    public final DateTimeFormatter monthDayFormatter;

    public SchedulePagerTabStripView(Context context) {
        this(context, null);
    }

    public SchedulePagerTabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthDayFormatter = TimeUtils.monthDayFormatter(context);
        setTabMode(MODE_SCROLLABLE);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                onUserSelection(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            /**
             * Tapping the selected tab again is reported too, so the page can be shown from its
             * start.
             */
            @Override
            public void onTabReselected(Tab tab) {
                onUserSelection(tab);
            }
        });
    }

    private void onUserSelection(Tab tab) {
        if (!selectingFromCode && pageChangeListener != null) {
            pageChangeListener.onPageSelected(this, tab.getPosition());
        }
    }

    public void setDateTitleAdapter(DateTitleAdapter adapter) {
        dateTitleAdapter = adapter;
        notifyDataSetChanged();
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter, keeping the selected position while it still exists.
     */
    public void notifyDataSetChanged() {
        if (dateTitleAdapter == null) return;
        int selected = getSelectedTabPosition();
        selectingFromCode = true;
        removeAllTabs();
        for (int position = 0; position < dateTitleAdapter.getItemCount(); position++) {
            LocalDate date = dateTitleAdapter.getPageDate(position);
            addTab(newTab().setText(date.format(weekdayFormatter) + "\n" + date.format(monthDayFormatter)), false);
        }
        Tab tab = getTabAt(Math.max(0, Math.min(selected, getTabCount() - 1)));
        if (tab != null) {
            tab.select();
        }
        selectingFromCode = false;
    }

    /**
     * Selects the tab at position without notifying the listener; positions outside the tabs are
     * ignored.
     */
    public void selectItemAt(int position) {
        Tab tab = getTabAt(position);
        if (tab == null || position == getSelectedTabPosition()) return;
        selectingFromCode = true;
        tab.select();
        selectingFromCode = false;
    }

    /**
     * Selected tab text and the indicator take the colour; other tabs show it at 60% opacity.
     */
    public void setForegroundColor(@ColorInt int color) {
        setTabTextColors(ColorUtils.setAlphaComponent(color, 153), color);
        setSelectedTabIndicatorColor(color);
    }
}

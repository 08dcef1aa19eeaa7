package com.brivivel.android.app.adapters.guide.schedule;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.delegates.BaseDelegate;
import com.brivivel.android.app.adapters.delegates.RegistrationSessionDelegate;
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * Sessions under start-time headers. The time header delegate has view type TIME_HEADER_VIEW_TYPE
 * and the session delegates follow from 1 in argument order, so an earlier delegate wins for an
 * item that several accept (a RegistrationSession is also a Session).
 */
public abstract class BaseSessionsAdapter extends BaseSessionsAdapterKt
        implements StickyHeaderLayout.StickyHeaderAdapter {

    public static final int TIME_HEADER_VIEW_TYPE = 0;

    public final AdapterDelegatesManager<List<?>> delegatesManager = new AdapterDelegatesManager<>();
    public final SessionTimeHeaderDelegate timeHeaderDelegate;
    public final List<BaseDelegate<?, ?>> sessionDelegates;

    /**
     * Headers and sessions in display order, as built by buildItemsAndSectionsHeaders.
     */
    public List<Object> items = Collections.emptyList();
    /**
     * The items for which isSectionItem holds, in display order.
     */
    public List<Object> sections = Collections.emptyList();
    /**
     * For each position, the index in sections of the section it lies in; -1 above the first.
     */
    public int[] sectionIndexes = new int[0];

    public BaseSessionsAdapter(ZoneId timezone,
                               SessionTimeHeaderDelegate timeHeaderDelegate,
                               BaseDelegate<?, ?>... sessionDelegates) {
        super(timezone);
        this.timeHeaderDelegate = timeHeaderDelegate;
        this.sessionDelegates = Arrays.asList(sessionDelegates);
        delegatesManager.addDelegate(TIME_HEADER_VIEW_TYPE, timeHeaderDelegate);
        for (int i = 0; i < sessionDelegates.length; i++) {
            delegatesManager.addDelegate(TIME_HEADER_VIEW_TYPE + 1 + i, sessionDelegates[i]);
        }
    }

    public void setItems(List<Session> sessions) {
        items = buildItemsAndSectionsHeaders(sessions);
        sections = new ArrayList<>();
        sectionIndexes = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            if (isSectionItem(items.get(i))) {
                sections.add(items.get(i));
            }
            sectionIndexes[i] = sections.size() - 1;
        }
        notifyDataSetChanged();
    }

    /**
     * The item is given to every session delegate's click listener: a Session, or a
     * RegistrationSession for registration rows.
     */
    public void setSessionClickListener(Action1<Object> listener) {
        for (BaseDelegate delegate : sessionDelegates) {
            //noinspection unchecked
            delegate.setClickListener(listener);
        }
        notifyDataSetChanged();
    }

    /**
     * Called with the RegistrationSession whose registration status icon was tapped.
     */
    public void setModificationClickListener(Action1<Object> listener) {
        for (BaseDelegate delegate : sessionDelegates) {
            if (delegate instanceof RegistrationSessionDelegate) {
                //noinspection unchecked
                ((RegistrationSessionDelegate) delegate).setOnModifyRegistrationAction((Action1) listener);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isSectionItem(Object item) {
        return item instanceof LocalDateTime;
    }

    public List<Integer> getHeaderViewTypes() {
        return Collections.singletonList(TIME_HEADER_VIEW_TYPE);
    }

    @Override
    public int getSectionIndexForPosition(int position) {
        return position < sectionIndexes.length ? sectionIndexes[position] : -1;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return position < items.size() && isSectionItem(items.get(position));
    }

    /**
     * Only lists shown in a StickyHeaderLayout fill the sticky header; they override this and
     * updateHeaderView.
     */
    @Override
    public void prepareStickyHeaderView(StickyHeaderLayout stickyHeaderLayout) {
    }

    @Override
    public void updateHeaderView(StickyHeaderLayout stickyHeaderLayout, int topVisibleSection) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }
}

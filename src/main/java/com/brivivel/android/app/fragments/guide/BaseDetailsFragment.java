package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BaseMenuController;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Details screen of one item: a collapsing header with its title and subtitle under its own
 * toolbar, the item's own views (getDetailsLayoutResource(), put into details_container) and its
 * description. The app's colours reach it through the colors presenter while it is started.
 */
public abstract class BaseDetailsFragment<ListenerT, ItemT, ColorsT extends AppearanceSettings.Colors>
        extends GuideItemFragment<ListenerT, ItemT> implements ColorsPresenter.View {

    public KeenHelper mKeenHelper;
    public ColorsPresenter colorsPresenter;

    public AppBarLayout appbarLayout;
    public Toolbar toolbar;
    public TextView vTitle;
    public TextView vSubtitle;
    public TextView vDescription;
    public ViewGroup vDetailsContainer;

    @LayoutRes
    public abstract int getDetailsLayoutResource();

    public abstract String getItemTitle(ItemT item);

    public abstract String getSubtitle(ItemT item);

    public abstract String getDescription(ItemT item);

    /**
     * The controller of the item's menu; items without a menu have none.
     */
    public BaseMenuController<ItemT> getMenuController() {
        return null;
    }

    /**
     * The session the item is; null for items that are no session.
     */
    public Session getSession() {
        return null;
    }

    /**
     * The toolbar's title while the item's own title can be seen.
     */
    public String getTitle(Context context) {
        return context.getString(R.string.details_title);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_details;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated before onViewCreated, so the item's views are there when they are bound.
        ViewGroup detailsContainer = view.findViewById(R.id.details_container);
        inflater.inflate(getDetailsLayoutResource(), detailsContainer, true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appbarLayout = view.findViewById(R.id.appbar);
        toolbar = view.findViewById(R.id.toolbar);
        vTitle = view.findViewById(R.id.title);
        vSubtitle = view.findViewById(R.id.subtitle);
        vDescription = view.findViewById(R.id.description);
        vDetailsContainer = view.findViewById(R.id.details_container);
        toolbar.setTitle(getTitle(requireContext()));
        toolbar.setNavigationOnClickListener(v -> closeFragment());
    }

    @Override
    public void onStart() {
        super.onStart();
        colorsPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        colorsPresenter.detachView();
        super.onStop();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAppColors(AppearanceSettings.Colors colors) {
        setColors((ColorsT) colors);
    }

    public void setColors(ColorsT colors) {
        appbarLayout.setBackgroundColor(colors.background());
        toolbar.setNavigationIcon(Utils.tintedDrawable(
                getContext(), R.drawable.abc_ic_ab_back_material, colors.foreground()));
        vTitle.setTextColor(colors.text());
        vSubtitle.setTextColor(colors.subtitle());
    }

    @Override
    public void bindData(AppStageConfig config, ItemData<ItemT> data) {
        super.bindData(config, data);
        ItemT item = data.item();
        vTitle.setText(getItemTitle(item));
        Utils.setValueOrHide(getSubtitle(item), vSubtitle);
        Utils.setValueOrHide(getDescription(item), vDescription);
    }

    /**
     * A section title, not yet added to the parent.
     */
    public TextView getSectionHeaderView(String title, ViewGroup parent) {
        TextView header = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_section_header, parent, false);
        header.setText(title);
        return header;
    }

    /**
     * Gives the clickable rows of the details that have no background (rows are added as data
     * arrives) the theme's pressed-state background.
     */
    public void setBackgroundDrawable() {
        TypedValue value = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        setRowBackgrounds(vDetailsContainer, value.resourceId);
    }

    private static void setRowBackgrounds(View view, int backgroundRes) {
        if (view.hasOnClickListeners() && view.getBackground() == null) {
            view.setBackgroundResource(backgroundRes);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setRowBackgrounds(group.getChildAt(i), backgroundRes);
            }
        }
    }
}

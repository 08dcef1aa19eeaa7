package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Screen of one item of a feature in the event's config (a session, a speaker). While started, it
 * looks the item up in every config the stage gets and binds what it found.
 *
 * @param <ListenerT> the type of host the screen answers to
 * @param <ItemT>     the item's type
 */
public abstract class GuideItemFragment<ListenerT, ItemT> extends BaseAppFragment {

    public AppConfigsProvider appConfigsProvider;

    public Subscription configSubscription;

    /**
     * Finds the item in the config; throws NoSuchElementException when the config does not hold it.
     */
    public abstract ItemData<ItemT> findItemData(AppStageConfig appStageConfig);

    /**
     * The item's type, as the analytics name it.
     */
    public abstract String getItemType(ItemT item);

    /**
     * The screen's kind, as the analytics name it.
     */
    public abstract String getFeatureType();

    @Override
    public String getScreenName() {
        return getFeatureType();
    }

    /**
     * Shows the item found in a config; subclasses bind their views.
     */
    public void bindData(AppStageConfig config, ItemData<ItemT> data) {
    }

    @Override
    public void onStart() {
        super.onStart();
        configSubscription = appConfigsProvider.appStageConfigUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigUpdated);
    }

    @Override
    public void onStop() {
        configSubscription.unsubscribe();
        super.onStop();
    }

    /**
     * A config without the item leaves the screen as it was.
     */
    public void onConfigUpdated(AppStageConfig config) {
        ItemData<ItemT> data;
        try {
            data = findItemData(config);
        } catch (NoSuchElementException e) {
            Timber.w(e, "Item of %s not in the config", getFeatureType());
            return;
        }
        bindData(config, data);
    }

    /**
     * An item found in a config. create takes the id and type of the feature that holds it too, but
     * no screen reads them, so only the item is kept.
     */
    public static final class ItemData<T> {

        private final T item;

        private ItemData(T item) {
            this.item = item;
        }

        public static <T> ItemData<T> create(T item, String featureId, String featureType) {
            return new ItemData<>(item);
        }

        public T item() {
            return item;
        }
    }
}

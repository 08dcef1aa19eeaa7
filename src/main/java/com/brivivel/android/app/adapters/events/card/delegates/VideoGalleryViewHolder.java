/*
 * Holds a video gallery card. The constructor finds the title view once, and onBindData writes the
 * feature's name into it on each bind.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;

/**
 * Video gallery card, titled with the gallery's name.
 */
public class VideoGalleryViewHolder extends AbstractItemViewHolder<VideoGalleryFeature> {

    public final TextView titleView;

    public VideoGalleryViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
    }

    @Override
    public void onBindData(VideoGalleryFeature feature) {
        // This runs on every bind, so a recycled holder shows the new gallery's name.
        titleView.setText(feature.name());
    }
}

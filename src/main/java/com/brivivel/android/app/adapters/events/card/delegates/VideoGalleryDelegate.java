/*
 * Binds a video gallery section of an event card. The position given to the constructor goes
 * straight to AbstractCardDelegate. onCreateViewHolder inflates the shared gallery card layout
 * into a VideoGalleryViewHolder, and onBindViewHolder runs the base bind first and then passes the
 * VideoGalleryFeature to that holder.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.AbstractCardDelegate;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;

import java.util.List;

public class VideoGalleryDelegate extends AbstractCardDelegate<VideoGalleryFeature> {

    public VideoGalleryDelegate(int position) {
        super(position);
    }

    @Override
    public void onBindViewHolder(VideoGalleryFeature item, int pos, RecyclerView.ViewHolder holder, List<Object> payloads) {
        super.onBindViewHolder(item, pos, holder, payloads);
        // The cast holds as long as the holder was created by this delegate's onCreateViewHolder.
        VideoGalleryViewHolder vh = (VideoGalleryViewHolder) holder;
        vh.onBindData(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        // The photo gallery delegate inflates this same layout, so the two differ only in the
        // holder that binds it.
        View view = inflater.inflate(R.layout.item_gallery_event_card, parent, false);
        return new VideoGalleryViewHolder(view);
    }
}

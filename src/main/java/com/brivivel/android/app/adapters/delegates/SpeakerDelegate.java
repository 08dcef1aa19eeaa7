/*
 * Builds and binds speaker rows for an adapter that calls it directly. createViewHolder inflates
 * the speaker layout, and bindViewHolder sets the name, starts the photo load and then refreshes
 * the bookmark mark. bindBookmark can also be called on its own to update only the mark. The
 * controller and the showBookmark flag are fixed at construction.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;

/**
 * Speaker row: photo, name and, when showBookmark is set, a mark for speakers the bookmark
 * controller knows as bookmarked. Rows are built with createViewHolder and bindViewHolder.
 */
public class SpeakerDelegate {

    public final FollowBookmarkController bookmarkController;
    public final boolean showBookmark;

    public SpeakerDelegate(FollowBookmarkController bookmarkController, boolean showBookmark) {
        this.bookmarkController = bookmarkController;
        this.showBookmark = showBookmark;
    }

    /**
     * The context is ignored; this gives the same result as the constructor.
     */
    public static SpeakerDelegate create(Context context, FollowBookmarkController bookmarkController,
                                         boolean showBookmark) {
        return new SpeakerDelegate(bookmarkController, showBookmark);
    }

    public SpeakerViewHolder createViewHolder(ViewGroup parent) {
        return new SpeakerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_speaker, parent, false));
    }

    public void bindViewHolder(SpeakerViewHolder holder, Speaker speaker) {
        // The name is set directly, so an empty title leaves the view shown but blank.
        holder.nameView.setText(speaker.getTitle());
        // Picasso refuses an empty path, so an empty URL loads nothing.
        PicassoProvider.get()
                .load(Utils.nullIfEmptyString(speaker.getIconUrl()))
                .into(holder.photoView);
        // Comes last, so the mark reflects the controller's state at the moment of this bind.
        bindBookmark(holder, speaker);
    }

    /**
     * Without a controller no speaker is marked.
     */
    public void bindBookmark(SpeakerViewHolder holder, Speaker speaker) {
        // The checks short-circuit in order. When showBookmark is false the controller is never
        // asked. Example: showBookmark true with a null controller gives false, so the mark is
        // hidden.
        boolean bookmarked = showBookmark && bookmarkController != null
                && bookmarkController.isBookmarked(speaker.id());
        // The mark is set both ways on every bind, so a recycled holder never keeps the mark of
        // the previous speaker.
        holder.bookmarkMark.setVisibility(bookmarked ? View.VISIBLE : View.GONE);
    }

    /**
     * The three views are looked up once per inflated layout. The binds use them without null
     * checks, so the speaker layout must contain all three ids.
     */
    public static class SpeakerViewHolder extends RecyclerView.ViewHolder {

        public final ImageView photoView;
        public final TextView nameView;
        public final View bookmarkMark;

        public SpeakerViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.speaker_photo);
            nameView = itemView.findViewById(R.id.speaker_name);
            bookmarkMark = itemView.findViewById(R.id.speaker_bookmark_mark);
        }
    }
}

package com.brivivel.android.app.mvp.post;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Presenter of the attendees who liked a post or a photo.
 */
public interface LikesListPresenter extends Presenter<LikesListPresenter.View> {

    void refresh(String threadId, boolean isPhoto);

    interface View {
        void updateLikes(HubSettings settings, List<Attendee> likers);

        void hideProgress();
    }
}

/*
 * Shows one speaker from the event's config. The base details screen calls findItemData on every
 * config update while started and passes what it finds to bindData. bindData loads the photo, then
 * collects from every schedule feature in the same config the sessions whose ids the speaker
 * lists, and hands them to the adapter built in onViewCreated. Tapping one of those sessions
 * reports it to analytics and switches content to that session. The adapter exists before any
 * config arrives, because the base class subscribes only in onStart, which runs after the view is
 * created.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.schedule.SpeakerSessionsAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.schedule.GuideFragmentListener;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A speaker of a speakers feature (ContentTypes.SPEAKER): their photo and name, and the sessions
 * they speak at, each of which opens.
 */
public class SpeakerFragment extends BaseDetailsFragment<GuideFragmentListener, Speaker, AppearanceSettings.Colors>
        implements AppStageInjectable, ParametrizedFragment<SpeakerParams> {

    /**
     * Set in onViewCreated; bindData loads the speaker's photo into it on every config update.
     */
    public ImageView vPhoto;
    /**
     * Built in onViewCreated and given a new session list on each bindData.
     */
    public SpeakerSessionsAdapter sessionsAdapter;

    @Override
    public void injectMembers(AppStageComponent component) {
        // Hands this screen to the stage component so that its members get injected.
        component.inject(this);
    }

    @Override
    public int getDetailsLayoutResource() {
        return R.layout.layout_speaker_details;
    }

    @Override
    public String getFeatureType() {
        // Names the item for analytics and is also the screen name, because GuideItemFragment
        // returns it from getScreenName.
        return "feature-item-speaker";
    }

    @Override
    public String getItemType(Speaker speaker) {
        return speaker.type();
    }

    @Override
    public String getItemTitle(Speaker speaker) {
        return speaker.getTitle();
    }

    @Override
    public String getSubtitle(Speaker speaker) {
        // Speakers have no subtitle. The base bindData passes this empty string to
        // Utils.setValueOrHide, the same as any other subtitle.
        return "";
    }

    @Override
    public String getDescription(Speaker speaker) {
        // Speakers have no description. This empty string goes through Utils.setValueOrHide in the
        // base bindData, like the subtitle.
        return "";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vPhoto = view.findViewById(R.id.speaker_photo);
        // The list lives in layout_speaker_details, which the base onCreateView has already
        // inflated into details_container, so this lookup finds it.
        RecyclerView sessionsList = view.findViewById(R.id.speaker_sessions);
        sessionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        sessionsAdapter = new SpeakerSessionsAdapter(requireContext());
        // The adapter reports an untyped item. The cast holds because bindData gives the adapter
        // only Session objects.
        sessionsAdapter.setSessionClickListener(item -> onSessionClick((Session) item));
        sessionsList.setAdapter(sessionsAdapter);
    }

    /**
     * The speaker with the params' id in the speakers feature with the params' feature id.
     */
    @Override
    public ItemData<Speaker> findItemData(AppStageConfig appStageConfig) {
        // Both ids must match. For params with feature f1 and speaker s2, an s2 under another
        // speakers feature is skipped. If there is no config data or no match, the exception makes
        // onConfigUpdated log it and leave the screen as it was.
        SpeakerParams params = getParams();
        if (appStageConfig.data() != null) {
            for (SpeakersFeature feature : appStageConfig.data().getFeaturesByClass(SpeakersFeature.class)) {
                if (feature.id().equals(params.getFeatureId())) {
                    for (Speaker speaker : feature.speakers()) {
                        if (speaker.id().equals(params.getSpeakerId())) {
                            // The feature's id and type go along, but ItemData keeps only the
                            // speaker.
                            return ItemData.create(speaker, feature.id(), feature.type());
                        }
                    }
                }
            }
        }
        throw new NoSuchElementException("Can't find speaker with id " + params.getSpeakerId());
    }

    @Override
    public void bindData(AppStageConfig config, ItemData<Speaker> data) {
        super.bindData(config, data);
        Speaker speaker = data.item();
        // Picasso refuses an empty path, so an empty URL loads nothing.
        PicassoProvider.get()
                .load(Utils.nullIfEmptyString(speaker.getIconUrl()))
                .into(vPhoto);

        // Sessions come out in schedule, day and in-day order, whatever order the ids have in
        // scheduleSessions. For example, ids [c, a] still give a from day 1 before c from day 2.
        // An id that appears in two schedules is added twice.
        List<Session> sessions = new ArrayList<>();
        for (ScheduleFeature schedule : config.data().getFeaturesByClass(ScheduleFeature.class)) {
            for (Day day : schedule.days()) {
                for (Session session : day.sessions()) {
                    if (speaker.scheduleSessions().contains(session.id())) {
                        sessions.add(session);
                    }
                }
            }
        }
        // A speaker with no matching sessions gets an empty list.
        sessionsAdapter.setItems(sessions);
    }

    public void onSessionClick(Session session) {
        // Reports the tapped session's feature id, type and id, along with the speaker id from the
        // params, before leaving this screen.
        mKeenHelper.reportObjectDetails(
                session.getFeatureId(), session.type(), session.id(), getParams().getSpeakerId(), "object");
        // The session screen is built from the session itself through SessionParams.create.
        contentSwitcher().switchContent(ContentTypes.SESSION, SessionParams.create(session));
    }
}

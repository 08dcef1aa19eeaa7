/*
 * Shows the details screen for one schedule session: its location, tracks, speakers grouped by
 * speakers feature, a polls entry and an animated app bar title. onCreate reads the session and
 * its id from the navigation params. findItemData then looks that id up in the schedule features
 * of the config and replaces the cached session when it finds a match. bindData fills the views
 * from the resolved item. Each speaker row carries a (holder, speaker) tag, so onResume can
 * refresh bookmark state without rebuilding the rows. The polls presenter is attached from onStart
 * to onStop and reports back through onPollsUpdated.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.SpeakerDelegate;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment;
import com.brivivel.android.app.fragments.guide.GuideItemFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.mvp.schedule.SessionPollsPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.behavior.AnimatableAppBarBehavior;
import com.brivivel.android.app.widget.behavior.animators.SessionDetailsTitleAnimatorImpl;
import com.brivivel.android.app.widget.controller.BaseMenuController;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.SessionMenuController;

import java.util.List;
import java.util.NoSuchElementException;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;

public abstract class BaseSessionFragment<ColorsT extends AppearanceSettings.Colors>
        extends BaseDetailsFragment<GuideFragmentListener, Session, ColorsT>
        implements AppStageInjectable, SessionPollsPresenter.View, ParametrizedFragment<SessionParams> {

    public FollowBookmarkController mBookmarkController;
    public SessionMenuController menuController;
    public SpeakerDelegate speakerDelegate;
    public SessionPollsPresenter pollsPresenter;

    public FlowLayout mTracksFlowLayout;
    public LinearLayout mSpeakersLayout;
    public TextView mPlaceTextView;

    public View mPollsLayout;
    public TextView vPollsTitle;
    public ImageView vPollsIcon;

    public Session session;
    public String sessionId;

    public SessionDetailsTitleAnimatorImpl titleAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = getParams().getSession();
        sessionId = getParams().getSessionId();
        // The delegate receives whatever mBookmarkController holds when onCreate runs, so that
        // field has to be set before this point.
        speakerDelegate = SpeakerDelegate.create(getContext(), mBookmarkController, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setColors dereferences titleAnimator, so colors must not be applied before the view is
        // created.
        titleAnimator = new SessionDetailsTitleAnimatorImpl(
                view, session, getTitle(requireContext()), getParams().getTimezone());
        AnimatableAppBarBehavior.updateTitleAnimator(appbarLayout, titleAnimator);

        vPollsIcon.setImageResource(R.drawable.ic_session_polls);
    }

    @Override
    public String getItemType(Session session) {
        return getTypeName();
    }

    @Override
    public BaseMenuController<Session> getMenuController() {
        return menuController;
    }

    /**
     * A registering ticket id in the params marks the screen as a registration preview, which
     * changes the value getFeatureType reports.
     */
    public boolean isRegistrationPreview(){
        return getParams().getRegisteringTicketID() != null;
    }

    @Override
    public void setColors(ColorsT colors) {
        super.setColors(colors);
        titleAnimator.setColors(colors);
    }

    @Override
    public int getDetailsLayoutResource() {
        return R.layout.layout_session_details_info;
    }

    @Override
    public String getDescription(Session session) {
        return session.description();
    }

    @Override
    public String getSubtitle(Session session) {
        return SessionDetailsTitleAnimatorImpl.extractSubtitle(getActivity(), session, getParams().getTimezone());
    }

    public String getTypeName(){
        return "session";
    }

    @Override
    public String getItemTitle(Session session) {
        return session.title();
    }

    @Override
    public Session getSession() {
        return session;
    }

    @Override
    public GuideItemFragment.ItemData<Session> findItemData(AppStageConfig appStageConfig) {
        // The session from the params, its feature id and the type "feature-schedule" serve as
        // fallbacks. The first schedule session whose id equals sessionId overrides all three. For
        // example, if the params carried no session but some day holds a session with that id,
        // that session and its schedule feature's own id and type are returned.
        Session session = this.session;
        String featureId = session == null ? null : session.getFeatureId();
        String featureType = "feature-schedule";

        // stops at the first session with a matching id
        search:
        for (ScheduleFeature scheduleFeature : appStageConfig.data().getFeaturesByClass(ScheduleFeature.class)) {
            for (Day day: scheduleFeature.days()) {
                for (Session sessionI : day.sessions()) {
                    if (sessionI.id().equals(sessionId)) {
                        session = sessionI;
                        featureId = scheduleFeature.id();
                        featureType = scheduleFeature.type();
                        break search;
                    }
                }
            }
        }

        // The local starts as this.session, so the field only changes here when the search found a
        // match.
        if (session != null) {
            this.session = session;
        }

        // This throws only when neither the params nor the search produced a session.
        if (this.session == null) {
            throw new NoSuchElementException("Can't find session with id " + sessionId);
        } else {
            return GuideItemFragment.ItemData.create(this.session, featureId, featureType);
        }
    }

    @Override
    public void bindData(AppStageConfig config, GuideItemFragment.ItemData<Session> data) {
        super.bindData(config, data);

        // This reads the item from data, which findItemData resolved, rather than the field.
        Session session = data.item();
        Utils.setValueOrHide(session.location(), mPlaceTextView);
        Utils.bindSessionTracks(session, mTracksFlowLayout);

        // Speakers are rebuilt only when some speaker lists this session; otherwise the existing
        // rows are removed and the section is hidden.
        if(hasSpeakers(config)){
            setupSpeakers(config);
        } else {
            mSpeakersLayout.removeAllViews();
            mSpeakersLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true on the first speaker whose scheduleSessions contains sessionId. A null config,
     * a null speaker list or a null session list counts as no match, so the result is false.
     */
    private boolean hasSpeakers(AppStageConfig config){
        if(config != null){
            for (SpeakersFeature feature : config.data().getFeaturesByClass(SpeakersFeature.class)) {
                if(feature.speakers() != null){
                    for (Speaker speaker : feature.speakers()) {
                        if(speaker.scheduleSessions() != null && speaker.scheduleSessions().contains(sessionId)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void setupSpeakers(AppStageConfig config){
        mSpeakersLayout.removeAllViews();
        // Clearing and hiding first means a feature group only becomes visible once it has at
        // least one matching speaker.
        mSpeakersLayout.setVisibility(View.GONE);

        // For each SpeakersFeature, collects the speakers listing sessionId and pairs them with
        // their feature, then drops features with an empty list. For example, with two speaker
        // features where only the second lists this session, one header and its rows are added. An
        // error from the chain hides the whole section.
        Observable.from(config.data().features())
                .ofType(SpeakersFeature.class)
                .flatMap(feature ->
                        Observable.from(Utils.emptyIfNull(feature.speakers()))
                                .filter(spk -> Utils.emptyIfNull(spk.scheduleSessions()).contains(sessionId))
                                .toList()
                                .map(speakers -> Pair.create(feature, speakers))
                )
                .filter(pair -> !pair.second.isEmpty())
                .subscribe(pair -> {
                    SpeakersFeature feature = pair.first;
                    List<Speaker> speakers = pair.second;
                    mSpeakersLayout.setVisibility(View.VISIBLE);
                    TextView sectionHeader = getSectionHeaderView(feature.name(), mSpeakersLayout);
                    mSpeakersLayout.addView(sectionHeader);
                    for (Speaker speaker : speakers) {
                        SpeakerDelegate.SpeakerViewHolder holder =
                                speakerDelegate.createViewHolder(mSpeakersLayout);
                        speakerDelegate.bindViewHolder(holder, speaker);
                        holder.itemView.setOnClickListener((v) -> onSpeakerClick(speaker));
                        // updateSpeakersState reads this tag to rebind bookmarks on resume, so its
                        // type must stay Pair<SpeakerViewHolder, Speaker>.
                        holder.itemView.setTag(Pair.create(holder, speaker));
                        mSpeakersLayout.addView(holder.itemView);
                    }

                    // This runs once per feature group that gets added.
                    setBackgroundDrawable();

                }, throwable -> mSpeakersLayout.setVisibility(View.GONE));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bookmark state is re-read each time the fragment resumes, for the controller and for
        // every speaker row.
        mBookmarkController.update();
        updateSpeakersState();
    }

    private void updateSpeakersState(){
        // Only children tagged with a Pair are rebound, and only their bookmark part. Other
        // children, such as section headers, are skipped. The unchecked cast relies on the tag set
        // in setupSpeakers.
        for (int i = 0; i < mSpeakersLayout.getChildCount(); i++) {
            View child = mSpeakersLayout.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof Pair) {
                Pair<SpeakerDelegate.SpeakerViewHolder, Speaker> pair = (Pair<SpeakerDelegate.SpeakerViewHolder, Speaker>) tag;
                speakerDelegate.bindBookmark(pair.first, pair.second);
            }
        }
    }

    public void onSpeakerClick(Speaker speaker) {
        // The report passes sessionId as the context of the speaker object before the screen
        // switches to that speaker's content.
        mKeenHelper.reportObjectDetails(
                speaker.featureId(), speaker.type(), speaker.id(), sessionId, "object");

        //noinspection unchecked,ResourceType
        contentSwitcher().switchContent(
                ContentTypes.SPEAKER,
                SpeakerParams.create(speaker));
    }

    @Override
    public String getFeatureType() {
        return isRegistrationPreview() ? "session-reg-preview-details" : "feature-item-session";
    }

    public void onPollsClick() {
        getBaseActivity().switchContent(SessionPollsFragment.newInstance(sessionId));
    }

    //region QuickPolls
    @Override
    public void onStart() {
        super.onStart();
        // The presenter needs sessionId to know which session's polls to deliver to
        // onPollsUpdated.
        pollsPresenter.attachView(this, sessionId);
    }

    @Override
    public void onStop() {
        // Detaching before super.onStop stops poll updates from reaching the views while the
        // fragment is stopped.
        pollsPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onPollsUpdated(List<QuickPollTimeLineItem> quickPollTimeLineItems) {
        // An empty list hides the entry. Otherwise the count picks the plural form and fills it
        // in, so 3 polls selects the quantity form for 3 and shows 3.
        mPollsLayout.setVisibility(quickPollTimeLineItems.isEmpty() ? View.GONE : View.VISIBLE);
        vPollsTitle.setText(getResources().getQuantityString(
                R.plurals.polls,
                quickPollTimeLineItems.size(),
                quickPollTimeLineItems.size()
        ));
    }
    //endregion
}

/*
 * Builds a timeline profile header with avatar, name, school, position, counts for followers,
 * following and views, and either a follow button or an edit-profile button. Owners pass the shown
 * FeedUser to setFeedUser and the signed-in User to hintCurrentUser, in either order, and both
 * buttons stay hidden until both are known. While attached, the view listens on the EventBus for
 * follow changes to the shown user and refreshes the follower count and buttons. Taps on the
 * followers, following and edit areas go to the TimelineHeaderViewListener with the current
 * FeedUser, which is null while loading.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.community.logging.LogBaseCommContentPropertiesKt;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.hudroid.feed.events.FeedUserFollowEvent;
import com.elritec.hudroid.feed.models.db.AthleteSummary;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;

import kotlin.Lazy;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import de.greenrobot.event.EventBus;

public class TimelineHeaderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Resolved lazily; getValue yields the EventBus used for the register and unregister calls in
     * the attach and detach callbacks.
     */
    private final Lazy mEventBus = Injections.inject(EventBus.class);

    public interface TimelineHeaderViewListener {
        void onFollowersTapped(TimelineHeaderView view, FeedUser user);
        void onFollowingTapped(TimelineHeaderView view, FeedUser user);
        void onEditProfileTapped(TimelineHeaderView view, FeedUser user);
    }

    private ProfileImageView mProfileImageView;

    private TextView mNameTextView;
    private TextView mLocationTextView;
    private TextView mPositionTextView;

    private ViewGroup mFollowersLayout;
    private ViewGroup mFollowingLayout;

    private TextView mViewsLabel;
    private TextView mViewsTextView;
    private TextView mFollowersTextView;
    private TextView mFollowingTextView;

    private FollowButton mFollowButton;

    private Button mEditProfileButton;

    private TimelineHeaderViewListener mListener;

    /**
     * Both of these must be non-null before the follow or edit button can become visible.
     */
    private FeedUser mFeedUser;
    private User mCurrentUser;

    public TimelineHeaderView(Context context) {
        super(context);
        init();
    }

    public TimelineHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimelineHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // 8dp is converted to pixels for the current display density.
        int padding = (int) UnitConverter.dpToPx(getContext(), 8);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);

        LayoutInflater.from(getContext()).inflate(R.layout.view_timeline_header, this, true);

        mProfileImageView = (ProfileImageView) findViewById(R.id.view_profile_image);

        mNameTextView = (TextView) findViewById(R.id.text_name);
        mLocationTextView = (TextView) findViewById(R.id.text_location);
        mPositionTextView = (TextView) findViewById(R.id.text_position);

        mFollowersLayout = (ViewGroup) this.findViewById(R.id.layout_followers);
        mFollowingLayout = (ViewGroup) this.findViewById(R.id.layout_following);
        mViewsLabel = (TextView) findViewById(R.id.label_views);
        mViewsTextView = (TextView) findViewById(R.id.text_views);
        mFollowersTextView = (TextView) findViewById(R.id.text_followers);
        mFollowingTextView = (TextView) findViewById(R.id.text_following);

        mEditProfileButton = (Button) findViewById(R.id.button_edit_profile);
        mFollowButton = (FollowButton) findViewById(R.id.button_follow);
        // Default logging properties, used until setLoggingProps replaces them.
        mFollowButton.setLoggingDetails(FollowOrigin.AthleteProfile, LogBaseCommContentPropertiesKt.adOnlyProps());

        mEditProfileButton.setOnClickListener(this);
        mFollowersLayout.setOnClickListener(this);
        mFollowingLayout.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        // Registration here is paired with unregister in onDetachedFromWindow, so the bus only
        // delivers events while the view is in a window.
        super.onAttachedToWindow();

        ((EventBus) mEventBus.getValue()).register(this);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // Clicks are told apart by view id. With no listener set, taps are ignored.
        if (view.getId() == mFollowersLayout.getId()) {
            if (mListener != null) {
                mListener.onFollowersTapped(this, mFeedUser);
            }
        } else if (view.getId() == mFollowingLayout.getId()) {
            if (mListener != null) {
                mListener.onFollowingTapped(this, mFeedUser);
            }
        } else if (view.getId() == mEditProfileButton.getId()) {
            if (mListener != null) {
                mListener.onEditProfileTapped(this, mFeedUser);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ((EventBus) mEventBus.getValue()).unregister(this);

        super.onDetachedFromWindow();
    }

    /**
     * Delivered by EventBus on the main thread. The event is ignored when no user is shown or when
     * it concerns another user. The follower count is then re-read from mFeedUser.
     */
    public void onEventMainThread(FeedUserFollowEvent event) {
        if (mFeedUser == null || !event.verify(mFeedUser.getId())) {
            return;
        }

        updateFollowersText();
        updateFollowAndEditButtons();
    }

    public void setFeedUser(FeedUserIdDto id, FeedUser user) {

        // Stored before branching so the button logic and tap callbacks see the new value,
        // including null.
        mFeedUser = user;
        if (user == null) {
            // A null user gives the empty avatar state, a loading title, zero counts, and hidden
            // location and position lines.
            mProfileImageView.setFeedUser(id, null);

            mNameTextView.setText(R.string.loading_profile_ellipsis);
            mFollowersTextView.setText("0");
            mFollowingTextView.setText("0");
            mViewsTextView.setText("0");

            setPositionText(null);
            setLocationText(null);

            updateFollowAndEditButtons();
            return;
        }

        mProfileImageView.setFeedUser(id, user);
        mNameTextView.setText(user.getDisplayName());
        mFollowingTextView.setText(PageViewCountUtil.format(user.friendsCount));
        // A missing athleteSummary counts as zero views and hides both the school and position
        // lines.
        mViewsTextView.setText(PageViewCountUtil.format(user.athleteSummary != null ? user.athleteSummary.totalHighlightViews : 0L));

        setLocationText(user.athleteSummary != null ? user.athleteSummary.schoolName : null);
        setPositionText(user.athleteSummary != null ? user.athleteSummary.getFirstPosition() : null);

        // The followers count goes through the same helper the follow event uses.
        updateFollowersText();
        updateFollowAndEditButtons();
    }

    public void hintCurrentUser(User currentUser) {
        mCurrentUser = currentUser;
        // Recomputes the buttons at once, since the signed-in user may arrive after the feed user.
        updateFollowAndEditButtons();
    }

    public void setListener(TimelineHeaderViewListener listener) {
        mListener = listener;
    }

    public void setLocationText(String locationStr) {
        mLocationTextView.setText(locationStr);
        // A null or empty string hides the line instead of showing an empty one.
        mLocationTextView.setVisibility(Strings.isNullOrEmpty(locationStr) ? View.GONE : View.VISIBLE);
    }

    public void setLoggingProps(LogBaseCommContentProperties props) {
        mFollowButton.setLoggingDetails(FollowOrigin.AthleteProfile, props);
    }

    public void setPositionText(String positionStr) {
        mPositionTextView.setText(positionStr);
        mPositionTextView.setVisibility(Strings.isNullOrEmpty(positionStr) ? View.GONE : View.VISIBLE);
    }

    public void updateFollowAndEditButtons() {
        if (mCurrentUser == null || mFeedUser == null) {
            mFollowButton.setVisibility(View.GONE);
            mEditProfileButton.setVisibility(View.GONE);
            return;
        }

        // It is the user's own profile when the shown feed id matches the signed-in user's id.
        boolean isCurrentUser = mFeedUser.getId().matchesUser(mCurrentUser.userId);
        Optional optional = mCurrentUser.getCurrentTeam();
        // No current team counts as not an athlete.
        boolean isAthlete = optional.isPresent() && ((Team) optional.get()).isAthlete();

        // An athlete viewing their own profile sees edit and no follow. A non-athlete viewing
        // their own profile sees neither button. Anyone viewing another user sees follow and no
        // edit.
        boolean showEditButton = isCurrentUser && isAthlete;
        mEditProfileButton.setVisibility(showEditButton ? View.VISIBLE : View.GONE);
        mFollowButton.setVisibility(isCurrentUser ? View.GONE : View.VISIBLE);
        // The follow button gets the user even when hidden, so it has current data if it is shown
        // later.
        mFollowButton.setFeedUser(mFeedUser);
    }

    public void updateFollowersText() {
        if (mFeedUser == null) {
            return;
        }

        // Numbers are shown through PageViewCountUtil.format, the same formatter used for the
        // following and views counts.
        mFollowersTextView.setText(PageViewCountUtil.format(mFeedUser.followersCount));
    }

}

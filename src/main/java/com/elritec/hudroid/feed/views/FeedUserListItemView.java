/*
 * Shows one feed user as a list row: profile image, name, optional position, follower and view
 * counts, and a follow button. setFeedUser fills every field and stores the user. While attached
 * to a window the row listens on the EventBus and redraws itself when a user or team follow event
 * carries an updated copy of the user it shows. init fixes the left margin of the views text once,
 * from a wide sample of the followers text.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentPropertiesKt;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.hudroid.feed.events.FeedTeamFollowEvent;
import com.elritec.hudroid.feed.events.FeedUserFollowEvent;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

public class FeedUserListItemView extends RelativeLayout {

    private ProfileImageView mProfileImageView;
    private TextView mNameTextView;
    private TextView mPositionTextView;
    private TextView mFollowersTextView;
    private TextView mViewCountTextView;
    private FollowButton mFollowButton;

    private FeedUserDisplay mFeedUser;

    private final Lazy mEventBus = Injections.inject(EventBus.class);

    public FeedUserListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FeedUserListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedUserListItemView(Context context) {
        super(context);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_feed_user, this, true);

        // 8dp padding on every side
        int padding = (int)UnitConverter.dpToPx(getContext(), 8.0f);
        // Padding is applied after inflation, using the pixel value UnitConverter returns for 8
        // dp.
        setPadding(padding, padding, padding, padding);

        setBackgroundColor(Color.WHITE);

        mProfileImageView = (ProfileImageView) findViewById(R.id.view_profile_image);
        mNameTextView = (TextView) findViewById(R.id.text_name);
        mPositionTextView = (TextView) findViewById(R.id.text_position);
        mFollowersTextView = (TextView) findViewById(R.id.text_followers);
        mViewCountTextView = (TextView) findViewById(R.id.text_views);
        mFollowButton = (FollowButton) findViewById(R.id.button_follow);

        // Base the followers text's width on a wide value of the format,
        // so that the views text doesn't move when the followers count changes.
        String followersTextMaxFormatted = String.format("9,999 %s", getResources().getString(R.string.followers));
        // Measured with the followers text's own paint. For example, if the sample measures 100 px
        // and 12 dp converts to 24 px, the views text gets a left margin of 124 px.
        int followersTextWidth = (int)mFollowersTextView.getPaint().measureText(followersTextMaxFormatted);
        // keep a 12dp gap between the followers and views text
        followersTextWidth += (int)UnitConverter.dpToPx(getContext(), 12.0f);

        // The cast requires the views text to sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mViewCountTextView.getLayoutParams();
        params.leftMargin = followersTextWidth;
        mViewCountTextView.setLayoutParams(params);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ((EventBus) mEventBus.getValue()).register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ((EventBus) mEventBus.getValue()).unregister(this);

        super.onDetachedFromWindow();
    }

    public void setFeedUser(FeedUserDisplay data) {
        // Stored before updateFollowersText runs, because that method reads mFeedUser rather than
        // an argument.
        mFeedUser = data;
        mProfileImageView.setFeedUser(data.getId(), mFeedUser);

        mNameTextView.setText(data.getName());
        mPositionTextView.setText(data.getPosition());

        mViewCountTextView.setText(String.format("%s %s",
                PageViewCountUtil.format(data.getViewsCount()),
                getResources().getString(R.string.views)));

        updateFollowersText();

        // The position line is hidden when the user has no position.
        mPositionTextView.setVisibility(data.getPosition() != null ? VISIBLE : GONE);

        mFollowButton.setFeedUser(data);
    }

    public void setLoggingDetails(FollowOrigin origin, int position) {
        // The follow button logs the given origin and list position together with the properties
        // from adOnlyProps.
        mFollowButton.setLoggingDetails(origin, position, LogBaseCommContentPropertiesKt.adOnlyProps());
    }

    /**
     * Updates only the followers text.
     */
    public void updateFollowersText() {
        // Needs mFeedUser to be set, so it is only meaningful after setFeedUser.
        mFollowersTextView.setText(
                String.format("%s %s",
                PageViewCountUtil.format(mFeedUser.getFollowersCount()),
                getResources().getString(R.string.followers)));
    }

    public void onEventMainThread(final FeedUserFollowEvent event) {
        // Events are ignored before a user is set and for any user other than the one shown.
        if(mFeedUser != null && event.verify(mFeedUser.getId())) {
            setFeedUser(event.updatedUser);
        }
    }

    public void onEventMainThread(final FeedTeamFollowEvent event) {
        // Before a user is set, null is passed as the id. The row refreshes only when the event
        // returns a non-null user.
        final FeedUserDisplay user = event.getUpdatedUser(mFeedUser != null ? mFeedUser.getId() : null);

        if(user == null) {
            return;
        }

        setFeedUser(user);
    }
}

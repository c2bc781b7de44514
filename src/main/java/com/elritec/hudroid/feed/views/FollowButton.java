package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.community.logging.LogBaseCommContentPropertiesKt;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility;

/**
 * Control that displays the follow state for a user. Clicking this button will toggle the following
 * state.
 */
public class FollowButton extends ToggleButton implements View.OnClickListener {

    /**
     * Marks "no list position"; init and the position-less setLoggingDetails overload both use it.
     */
    public static int INVALID_POSITION = -1;

    public FeedUserDisplay mFeedUser;
    private FollowOrigin mOrigin;
    private int mPosition;
    /**
     * The visibility callers asked for. The real visibility may be forced to GONE for the current
     * user, so this keeps the request to restore later.
     */
    private int mRequestedVisibility;

    private FeedServiceApi mFeedServiceApi;

    /**
     * Default log properties, used until setLoggingDetails replaces them.
     */
    private LogBaseCommContentProperties mLogProps = LogBaseCommContentPropertiesKt.adOnlyProps();

    public FollowButton(Context context) {
        super(context);
        init();
    }

    public void setLoggingDetails(FollowOrigin origin, LogBaseCommContentProperties logProps) {
        setLoggingDetails(origin, INVALID_POSITION, logProps);
    }

    public void setLoggingDetails(FollowOrigin origin, int position, LogBaseCommContentProperties logProps) {
        mOrigin = origin;
        mPosition = position;
        mLogProps = logProps;
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * mFeedServiceApi must be assigned before updateVisibility runs, because outside edit mode
     * updateVisibility asks it for the current user.
     */
    private void init() {
        mOrigin = FollowOrigin.Unknown;
        mPosition = INVALID_POSITION;
        mRequestedVisibility = getVisibility();  // Save initial/default state in case it changes.
        mFeedServiceApi = Injections.get(FeedServiceApi.class);

        setOnClickListener(this);

        updateVisibility();
    }

    /**
     * setFeedUser must have been called with a non-null user before the first click, since both
     * branches read mFeedUser.
     */
    @Override
    public void onClick(View view) {

        // Follow/Unfollow ability is disabled if there is no current Data Connection
        // Display message to user to inform them this is the case and set button state to prior followed state
        if (!BaseNetworkUtility.hasInternetConnection()) {
            // The message names the action that was attempted: a followed user was being
            // unfollowed, otherwise followed.
            Snackbar.make(this, getResources().getString(R.string.following_unavailable_offline_fmt, getResources().getString(mFeedUser.isFollowed() ? R.string.unfollowing : R.string.following)),

                    Snackbar.LENGTH_LONG)
                    .show();

            // ToggleButton flips its checked state before onClick runs. Re-applying the stored
            // user puts the check back to the real follow state.
            setFeedUser(mFeedUser);

            return;
        }

        // This reads the model's follow state, not isChecked(), which the click has already
        // flipped.
        if (!mFeedUser.isFollowed()) {
            mFeedServiceApi.followUser(mFeedUser, mOrigin, mPosition, mLogProps);

            // Once the messaging token is available, maybe offer the push notification opt-in.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener((token) -> {
                PushNotificationsUtility.showPushNotificationOptInTypeMaybe(getContext(), "followed_notification_seen", "FollowedByUser", R.string.dialog_get_notified_push_title, R.string.dialog_followed_push_message, (String) token);
            });
        } else {
            mFeedServiceApi.unfollowUser(mFeedUser, mOrigin, mPosition, mLogProps);
        }
    }

    /**
     * A null user is stored and the method returns at once, leaving the checked state and
     * visibility as they were.
     */
    public void setFeedUser(FeedUserDisplay feedUser) {
        mFeedUser = feedUser;

        if (feedUser == null) {
            return;
        }

        boolean isFollowed = mFeedUser.isFollowed();

        // The feed user stored in the database may contradict the follow state.
        FeedUser cachedUser = mFeedServiceApi.getCachedFeedUser(mFeedUser.getId());

        // The database copy wins and is written back into the display model, so the next click
        // acts on the same state the button shows.
        if (cachedUser != null) {
            isFollowed = cachedUser.isFollowed();
            mFeedUser.setIsFollowed(isFollowed);
        }

        setChecked(isFollowed);

        updateVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        // Remembering the request lets it survive the current-user override in updateVisibility.
        mRequestedVisibility = visibility;
        updateVisibility();
    }

    public void updateVisibility() {

        // Edit mode (layout preview) skips the service lookup and shows the requested visibility.
        if (isInEditMode()) {
            super.setVisibility(mRequestedVisibility);
            return;
        }

        User user = mFeedServiceApi.getCurrentUser();
        String currentUserId = user != null ? user.userId : null;

        if (mFeedUser != null && mFeedUser.getId() != null && mFeedUser.getId().matchesUser(currentUserId)) {
            super.setVisibility(View.GONE);  // Disable visibility on this control if it represents the current user.
        } else {
            super.setVisibility(mRequestedVisibility);  // Set visibility according to how we want it to be.
        }
    }
}

/*
 * Shows one user's profile image, colored name and a FollowButton, and keeps that button in step
 * with follow changes. setContent resolves the user from the content's related users. When the
 * user is not there, it fetches the user on a background thread and posts the result back to the
 * view's handler. The result is applied only if its id is still the latest one requested. While
 * attached to a window, the view is registered on the EventBus, and the two onEventMainThread
 * handlers pass matching updated users to the button.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.community.logging.LogBaseCommContentPropertiesKt;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.hudroid.feed.events.FeedTeamFollowEvent;
import com.elritec.hudroid.feed.events.FeedUserFollowEvent;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.models.db.FeedContent;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.logging.Hudlog;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

/**
 * Care should be taken with this control and how it listens to event bus events.
 * While attached to a window, it listens for the follow events tied to its user
 * and passes the updated user on to its FollowButton. Note: the FollowButton class
 * does not listen to events.
 *
 * @see FollowButton
 */
public class FollowUserView extends RelativeLayout {

    private ProfileImageView mProfileImageView;
    private TextView mNameTextView;
    private FollowButton mFollowButton;

    /**
     * Resolved on first use in onAttachedToWindow, so the bus is looked up only when the view is
     * attached.
     */
    private final Lazy mEventBus = Injections.inject(EventBus.class);

    /**
     * Set only through setFeedUser; both event handlers match incoming events against this user's
     * id, so events are ignored until a user has been shown.
     */
    private FeedUser mFeedUser;
    /**
     * Stops a second background fetch for the same user from starting while one is still running.
     */
    private boolean mIsFetchingFeedUser;
    /**
     * Written on the UI thread and read by the background fetch, which compares it with its own id
     * before clearing the fetching flag.
     */
    private volatile FeedUserIdDto mFetchingUserId;
    /**
     * Latest id passed to setContent; a posted fetch result for any other id is dropped.
     */
    private FeedUserIdDto mRequestedUserId;

    public FollowUserView(Context context) {
        super(context);
        init();
    }

    public FollowUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {

        // Apply 8 padding to all four sides (rounded to the nearest integer).
        int paddingPixels = (int) UnitConverter.dpToPx(getContext(), 8.0f);
        setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
        setBackgroundResource(R.drawable.bg_feed_follow_user);
        setClickable(true);

        LayoutInflater.from(getContext()).inflate(R.layout.view_follow_user, this, true);

        // Find views and set fields.
        mProfileImageView = (ProfileImageView) findViewById(R.id.view_to_follow_image);
        mNameTextView = (TextView) findViewById(R.id.text_to_follow_name);
        mFollowButton = (FollowButton) findViewById(R.id.button_follow);
        // Default logging details until setContent supplies the caller's properties.
        mFollowButton.setLoggingDetails(FollowOrigin.Feed, LogBaseCommContentPropertiesKt.adOnlyProps());
    }

    @Override
    public void onAttachedToWindow() {
        // Registering after super and unregistering before super limits event delivery to the
        // attached period; without the unregister, the bus would keep delivering to a detached
        // view.
        super.onAttachedToWindow();
        ((EventBus) mEventBus.getValue()).register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ((EventBus) mEventBus.getValue()).unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(FeedUserFollowEvent event) {
        // Only events whose verify accepts the shown user's id reach the button.
        if (mFeedUser != null && event.verify(mFeedUser.getId())) {
            mFollowButton.setFeedUser(event.updatedUser);
        }
    }

    public void onEventMainThread(FeedTeamFollowEvent event) {

        // Passes null when no user is shown and leaves it to the event to decide; a null result
        // means the event does not concern this view.
        FeedUserDisplay feedUser = event.getUpdatedUser(mFeedUser != null ? mFeedUser.getId() : null);
        if(feedUser != null)
            mFollowButton.setFeedUser(feedUser);
    }

    public void setContent(final FeedUserIdDto userId, FeedContent feedContent, LogBaseCommContentProperties logProps) {

        mFollowButton.setLoggingDetails(FollowOrigin.Feed, logProps);
        // Recorded before any lookup, so a slower fetch started by an earlier call for another id
        // cannot overwrite this content.
        mRequestedUserId = userId;

        // The name color depends only on the id, so it is set even when the user must still be
        // fetched.
        int textColor = ProfileImageView.getColorResIdForFeedUser(userId);
        Resources resources = getResources();
        mNameTextView.setTextColor(resources.getColor(textColor));

        // Search the content for related user.
        FeedUser relatedUser = null;

        // Linear scan that keeps the first related user whose id, converted to a FeedUserIdDto,
        // equals the requested id.
        for (FeedUser user : feedContent.getRelatedUsers()) {
            if (FeedUser.feedUserIdDtoFrom(user).equals(userId)) {
                relatedUser = user;
                break;
            }
        }

        if (relatedUser != null) {
            setFeedUser(userId, relatedUser);
        } else {
            Hudlog.w(String.format("failed to find feed user in content's related user set {userId=%s, contentId=%s}", userId.toString(), feedContent.feedContentId));

            // A call made during a fetch of the same user does not start another.
            if (mIsFetchingFeedUser && userId.equals(mFetchingUserId)) {
                return;
            }

            // As a fallback, fetch the user in the background.
            mIsFetchingFeedUser = true;
            // Set before the task starts, so a repeated call for the same id returns at the check
            // above. A call for a different id starts a second fetch and replaces this id.
            mFetchingUserId = userId;
            ThreadManager.runInBackground(new Runnable() {
                @Override
                public void run() {

                    FeedServiceApi feedServiceApi = Injections.get(FeedServiceApi.class);
                    // Blocking call, which is why it runs off the UI thread; a null result is only
                    // logged.
                    final FeedUser feedUser = feedServiceApi.fetchAndCacheFeedUserSync(userId);

                    if (feedUser != null) {
                        if (getContext() == null) {
                            return;
                        }
                        // getHandler returns null while the view is not attached, and then the
                        // fetched user is not applied.
                        Handler handler = getHandler();
                        if (handler != null) {
                            handler.post(() -> {
                                // Runs on the UI thread. For example, if fetch A is still running
                                // when setContent is called for B, A's result is discarded here.
                                if (userId.equals(mRequestedUserId)) {
                                    applyFeedUser(FollowUserView.this, userId, feedUser);
                                }
                            });
                        }

                    } else {
                        Hudlog.e(String.format("feed user not found in database {userId=%s}", userId));
                    }
                    // Clears the flag only if no newer fetch has replaced the id. If A started and
                    // then B started, A's completion leaves the flag set for B.
                    if (userId.equals(mFetchingUserId)) {
                        setIsFetchingFeedUser(FollowUserView.this, false);
                    }
                }
            });
        }
    }

    /**
     * Updates every child view and mFeedUser together, so event matching follows what is on
     * screen.
     */
    private void setFeedUser(FeedUserIdDto feedUserId, FeedUser feedUser) {
        mFeedUser = feedUser;
        mProfileImageView.setFeedUser(feedUserId, feedUser);
        mNameTextView.setText(feedUser.getDisplayName());
        mFollowButton.setFeedUser(feedUser);
    }

    public static void applyFeedUser(FollowUserView followUserView, FeedUserIdDto userId, FeedUser feedUser) {
        followUserView.setFeedUser(userId, feedUser);
    }

    public static void setIsFetchingFeedUser(FollowUserView followUserView, boolean value) {
        followUserView.mIsFetchingFeedUser = value;
    }
}

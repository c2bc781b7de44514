/*
 * Draws one notification row and keeps it in step with read events from the EventBus.
 * setNotification picks the background by read state and clears every child view. It then
 * dispatches on the notification type to a display method that fills in only the views that type
 * uses, so one instance can be reused for different notifications. While the view is attached to a
 * window it is registered on the bus, and a NotificationReadEvent for its notification redraws it
 * with the notification the event carries. Reaction rows show a reaction icon and up to eight
 * reactor profiles; the other handled types show the author's profile image.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentPropertiesKt;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.hudroid.feed.events.NotificationReadEvent;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.db.Notification;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.reactions.ReactionsContract;
import com.elritec.hudroid.feed.util.FeedStringFormatter;
import com.elritec.logging.Hudlog;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

public class NotificationListItemView extends RelativeLayout {
    private static final String LOG_TAG = "NotificationListItemView";
    private static final int REACTION_PROFILE_BORDER_WIDTH = 8;
    /**
     * This white is used for the reactor profile border and also as the background of read rows
     * and of a newly built view.
     */
    private static final int REACTION_PROFILE_BORDER_COLOR = Color.WHITE;
    /**
     * Padding applied on all four sides, converted to pixels in init and again after the unread
     * background is set.
     */
    private static final int VIEW_PADDING_DP = 10;
    /**
     * Eight fixed profile slots in the layout, so a reaction row shows at most eight reactors.
     */
    private static final int[] REACTION_PROFILE_RSC_IDS = {
            R.id.profile_notification_reaction1,
            R.id.profile_notification_reaction2,
            R.id.profile_notification_reaction3,
            R.id.profile_notification_reaction4,
            R.id.profile_notification_reaction5,
            R.id.profile_notification_reaction6,
            R.id.profile_notification_reaction7,
            R.id.profile_notification_reaction8
    };

    @BindView(R.id.text_message)
    protected TextView mMessageTextView;
    @BindView(R.id.text_date)
    protected TextView mDateTextView;
    @BindView(R.id.view_profile_image)
    protected ProfileImageView mProfileImageView;
    @BindView(R.id.view_generic_image)
    protected ImageView mGenericImageView;
    @BindView(R.id.layout_notification_who_reacted_profiles)
    protected RelativeLayout mProfilesRelLayout;
    @BindView(R.id.button_follow)
    protected FollowButton mFollowButton;

    /**
     * The notification shown now. It is null until setNotification first receives a non-null one,
     * and until then onEventMainThread ignores events.
     */
    private Notification mNotification;
    /**
     * Resolved lazily; the bus is first used in onAttachedToWindow.
     */
    private final Lazy<EventBus> mEventBus;

    /**
     * Key in Notification.logData whose value names the reaction, which is looked up in
     * ReactionsContract.REACTION_NAMES_TO_RSC_ID_MAP.
     */
    public static final String LOG_DATA_REACTION_NAME_KEY = "reaction";

    public NotificationListItemView(Context context) {
        super(context);
        // mEventBus is final, so each constructor assigns it before calling init.
        mEventBus = Injections.inject(EventBus.class);
        init();
    }

    public NotificationListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEventBus = Injections.inject(EventBus.class);
        init();
    }

    public NotificationListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEventBus = Injections.inject(EventBus.class);
        init();
    }

    public void init() {
        Context context = getContext();
        // The int cast truncates the converted value to whole pixels.
        int paddingPx = (int) UnitConverter.dpToPx(getContext(), VIEW_PADDING_DP);
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        setBackgroundColor(REACTION_PROFILE_BORDER_COLOR);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_notification, this, true);
        ButterKnife.bind(this, view);

        // Set logging details on the follow button
        mFollowButton.setLoggingDetails(FollowOrigin.Notification, LogBaseCommContentPropertiesKt.adOnlyProps());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the bus holds this view only while it
        // is attached and delivers nothing to a detached row.
        mEventBus.getValue().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        mEventBus.getValue().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The bus calls this on the main thread, so it can touch views directly. With no notification
     * bound yet there is nothing to compare against.
     */
    public void onEventMainThread(NotificationReadEvent event) {
        if(mNotification == null) {
            return;
        }

        // Only an event that verify accepts for this row's notificationId redraws the row, so
        // other rows ignore it.
        if(event.verify(mNotification.notificationId)) {
            setNotification(event.notification);
        }
    }

    public void setNotification(Notification notification) {
        // A null notification is logged, and the row keeps whatever it showed before.
        if(notification == null) {
            Hudlog.i(LOG_TAG, "setNotification: Null notification passed to setNotification");
            return;
        }

        mNotification = notification;

        Context context = getContext();
        // Unread rows get the orange left-border drawable. The padding is set again because a
        // background drawable can replace the view's padding with its own.
        if(!mNotification.isRead) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.bg_left_border_orange));
            int paddingPx = (int) UnitConverter.dpToPx(context, VIEW_PADDING_DP);
            setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        }
        else {
            setBackgroundColor(REACTION_PROFILE_BORDER_COLOR);
        }

        // Everything is cleared first because the display methods append to the message text and
        // show only the views their type needs. Without this, a reused row would keep text and
        // views from its previous notification.
        mMessageTextView.setText("");
        mDateTextView.setText("");
        mProfileImageView.setVisibility(View.GONE);
        mGenericImageView.setVisibility(View.GONE);
        mProfilesRelLayout.setVisibility(View.GONE);
        mFollowButton.setVisibility(View.GONE);

        // An unlisted type is logged and leaves the row cleared, with only its background.
        switch(mNotification.type) {
            case NewFollower:
                displayNewFollowerNotification();
                break;
            case NewReaction:
                displayNewReactionNotification();
                break;
            case NewCommunityContentUserTag:
                displayNewCommunityContentUserTagNotification();
                break;
            case HudlProducedSuggestion:
                displayHudlProducedSuggestionNotification();
                break;
            default:
                Hudlog.i(LOG_TAG, "setNotification: Unknown/unsupported notification type " + mNotification.type);
                break;
        }
    }

    private void displayHudlProducedSuggestionNotification() {
        // Suggestion rows show the message as plain text, without the author name or the colour
        // spans used by the other types.
        mDateTextView.setText(FeedStringFormatter.formatTimeAgo(mNotification.dateCreated));

        mProfileImageView.setFeedUser(mNotification.author.getId(), mNotification.author);
        mProfileImageView.setVisibility(View.VISIBLE);

        // Places the message to the right of the profile image and aligned with its top. The rules
        // are added to the layout params the message view already has.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mMessageTextView.getLayoutParams();
        lp.addRule(RelativeLayout.RIGHT_OF, mProfileImageView.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, mProfileImageView.getId());
        mMessageTextView.setLayoutParams(lp);

        mMessageTextView.setText(mNotification.message);
    }

    private void displayNewCommunityContentUserTagNotification() {
        Context context = getContext();
        // Colour values from the base module: dark is used for the author name and gray for the
        // message body.
        int grayRscId = ContextCompat.getColor(context, com.elritec.base.R.color.hudl_gray);
        int darkRscId = ContextCompat.getColor(context, com.elritec.base.R.color.hudl_dark);

        mDateTextView.setText(FeedStringFormatter.formatTimeAgo(mNotification.dateCreated));

        mProfileImageView.setFeedUser(mNotification.author.getId(), mNotification.author);
        mProfileImageView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mMessageTextView.getLayoutParams();
        lp.addRule(RelativeLayout.RIGHT_OF, mProfileImageView.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, mProfileImageView.getId());
        mMessageTextView.setLayoutParams(lp);

        // The name and the message are each optional. With both present the text reads as the dark
        // name, one space, then the gray message; with only the message, it starts directly.
        if(StringUtils.isNotEmpty(mNotification.authorName)) {
            SpannableString authorName = new SpannableString(mNotification.authorName);
            authorName.setSpan(new ForegroundColorSpan(darkRscId), 0, authorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMessageTextView.append(authorName);
            mMessageTextView.append(" ");   // Put a space between name and message
        }

        if(StringUtils.isNotEmpty(mNotification.message)) {
            SpannableString msg = new SpannableString(mNotification.message);
            msg.setSpan(new ForegroundColorSpan(grayRscId), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMessageTextView.append(msg);
        }
    }

    private void displayNewFollowerNotification() {
        Context context = getContext();
        int grayRscId = ContextCompat.getColor(context, com.elritec.base.R.color.hudl_gray);
        int darkRscId = ContextCompat.getColor(context, com.elritec.base.R.color.hudl_dark);

        mDateTextView.setText(FeedStringFormatter.formatTimeAgo(mNotification.dateCreated));

        mProfileImageView.setFeedUser(mNotification.author.getId(), mNotification.author);
        mProfileImageView.setVisibility(View.VISIBLE);

        // Only follower rows show the follow button, set up for the notification's author.
        mFollowButton.setFeedUser(mNotification.author);
        mFollowButton.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mMessageTextView.getLayoutParams();
        lp.addRule(RelativeLayout.RIGHT_OF, mProfileImageView.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, mProfileImageView.getId());
        mMessageTextView.setLayoutParams(lp);

        if(StringUtils.isNotEmpty(mNotification.authorName)) {
            SpannableString authorName = new SpannableString(mNotification.authorName);
            authorName.setSpan(new ForegroundColorSpan(darkRscId), 0, authorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMessageTextView.append(authorName);
            mMessageTextView.append(" ");   // Put a space between name and message
        }

        if(StringUtils.isNotEmpty(mNotification.message)) {
            SpannableString msg = new SpannableString(mNotification.message);
            msg.setSpan(new ForegroundColorSpan(grayRscId), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMessageTextView.append(msg);
        }
    }

    private void displayNewReactionNotification() {
        Context context = getContext();
        int grayRscId = ContextCompat.getColor(context, com.elritec.base.R.color.hudl_gray);
        int darkRscId = ContextCompat.getColor(context, com.elritec.base.R.color.hudl_dark);

        mDateTextView.setText(FeedStringFormatter.formatTimeAgo(mNotification.dateCreated));

        // Missing logData, no value under the reaction key, or a name not in the map each leave
        // the reaction icon hidden and the message anchor unchanged.
        HashMap<String, String> logData = mNotification.logData;
        if(logData != null) {
            String reactionName = mNotification.logData.get(LOG_DATA_REACTION_NAME_KEY);
            Integer reactionImageRscId = ReactionsContract.REACTION_NAMES_TO_RSC_ID_MAP.get(reactionName);
            if(reactionImageRscId != null) {
                Drawable reactionDrawable = ContextCompat.getDrawable(context, reactionImageRscId);
                mGenericImageView.setImageDrawable(reactionDrawable);
                mGenericImageView.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mMessageTextView.getLayoutParams();
                // In this case the message sits to the right of the reaction icon instead of the
                // profile image.
                lp.addRule(RelativeLayout.RIGHT_OF, mGenericImageView.getId());
                mMessageTextView.setLayoutParams(lp);
            }
        }

        // With an empty list the slots are left untouched, but their container stays hidden from
        // the reset in setNotification.
        List<FeedUser> feedUserList = mNotification.getAuthors();
        if(!feedUserList.isEmpty()) {
            int profileIt = 0;
            // profileIt counts filled slots, not users, and a user without a profile image URL is
            // skipped without using a slot. For example, with ten users where the second has no
            // URL, slots 0 to 7 take users 1 and 3 to 9, and the loop stops at user 10.
            for(FeedUser user : feedUserList) {
                if(profileIt >= REACTION_PROFILE_RSC_IDS.length) {
                    break;
                }

                if(user.getProfileImageUrl() == null) {
                    // Skip users without a profile image
                    continue;
                }

                ProfileImageView profile = (ProfileImageView)mProfilesRelLayout.findViewById(REACTION_PROFILE_RSC_IDS[profileIt]);
                profile.setBorderWidth(REACTION_PROFILE_BORDER_WIDTH);
                profile.setBorderColor(REACTION_PROFILE_BORDER_COLOR);
                profile.setFeedUser(user.getId(), user);
                profile.setVisibility(View.VISIBLE);

                ++profileIt;
            }

            // The container is shown only if at least one slot was filled. The loop below then
            // hides the rest; for example, three filled slots leave slots 3 to 7 hidden, so a
            // reused row shows no leftover reactors.
            if(profileIt > 0) {
                mProfilesRelLayout.setVisibility(View.VISIBLE);
            }

            // Clean-up views that weren't used
            for(; profileIt < REACTION_PROFILE_RSC_IDS.length; ++profileIt) {
                ((ProfileImageView)mProfilesRelLayout.findViewById(REACTION_PROFILE_RSC_IDS[profileIt])).setVisibility(View.GONE);
            }
        }

        if(StringUtils.isNotEmpty(mNotification.authorName)) {
            SpannableString authorName = new SpannableString(mNotification.authorName);
            authorName.setSpan(new ForegroundColorSpan(darkRscId), 0, authorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMessageTextView.append(authorName);
            mMessageTextView.append(" ");   // Put a space between name and message
        }

        // Reaction messages arrive as parts, and FeedStringFormatter builds the styled text from
        // them using the gray and dark colours. Null or empty parts add nothing after the name.
        if(mNotification.messageParts != null && !mNotification.messageParts.isEmpty()) {
            SpannableStringBuilder msg = FeedStringFormatter.getStringWithMarkupFromMessageParts(mNotification.messageParts,
                    grayRscId, darkRscId, false);
            mMessageTextView.append(msg);
        }
    }
}

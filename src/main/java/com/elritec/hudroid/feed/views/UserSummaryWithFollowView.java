/*
 * Shows a one-row summary of a feed user: avatar, name, follower count, sport icon, school, an
 * optional line with jersey number and class level, and a follow button. setFeedUser binds
 * everything from a FeedUserDisplay, and the two setShow methods toggle the follower and
 * additional-info lines and redraw them at once. While attached, the view listens on the EventBus
 * for user and team follow events and rebinds itself with the updated user they carry. Child views
 * are bound through ButterKnife in init, which every constructor calls.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.community.logging.LogBaseCommContentPropertiesKt;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.hudroid.feed.events.FeedTeamFollowEvent;
import com.elritec.hudroid.feed.events.FeedUserFollowEvent;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.logging.Hudlog;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

public class UserSummaryWithFollowView extends RelativeLayout {

    private static final String LOG_TAG = "UserSummaryWithFollowView";

    private final Lazy mEventBus = Injections.inject(EventBus.class);

    @BindView(R.id.image_user_summary_profile) protected ProfileImageView mProfileImageView;
    @BindView(R.id.text_user_summary_user_name) protected TextView mNameTextView;
    @BindView(R.id.text_user_summary_followers) protected TextView mFollowersTextView;
    @BindView(R.id.view_user_summary_sport_and_school) protected View mSportAndSchoolView;
    @BindView(R.id.image_user_summary_sport) protected ImageView mSportImageView;
    @BindView(R.id.text_user_summary_school) protected TextView mSchoolTextView;
    @BindView(R.id.button_user_summary_follow) protected FollowButton mFollowButton;
    @BindView(R.id.text_user_summary_additional) protected TextView mAdditionalInfoTextView;

    /**
     * Returned for sport ids that have no icon; also fills index 0 of the table below.
     */
    private static int SPORT_RSC_ID_INVALID = -1;

    // Sport drawable resources, indexed by sport id
    private int[] SPORT_DRAWABLE_BY_ID_ARR = {
            SPORT_RSC_ID_INVALID,
            2131231152,
            2131231147,
            2131231165,
            2131231163,
            2131231146,
            2131231158,
            2131231156,
            2131231153,
            2131231154,
            2131231159,
            2131231160,
            2131231162,
            2131231155,
            2131231151,
            2131231164,
            2131231148,
            2131231150,
            2131231149,
            2131231162,
            2131231150,
            2131231157,
            2131231161,
    };

    /**
     * The last user bound; follow events and the show toggles redraw from it.
     */
    private FeedUserDisplay mFeedUser;

    private boolean mShowNumberOfFollowers;
    private boolean mShowAdditionalInfoLine;

    /**
     * Padding in dp, converted to pixels in init.
     */
    private static int VIEW_PADDING = 16;

    public UserSummaryWithFollowView(Context context) {
        super(context);
        init();
    }

    public UserSummaryWithFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserSummaryWithFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Needs mFeedUser to be non-null. Jersey "12" with grade "Junior" gives "12 • Junior". If only
     * one is present, that one is shown. If neither is present, the result is an empty string,
     * which the caller hides.
     */
    private String getAdditionalInfoString() {
        String jerseyNumber = mFeedUser.getJerseyNumber();
        String gradeLevel = mFeedUser.getClassLevel(getContext());
        String additionalInfo;
        if (StringUtils.isNotEmpty(jerseyNumber) && StringUtils.isNotEmpty(gradeLevel)) {
            additionalInfo = jerseyNumber + " " + "\u2022" + " " + gradeLevel;
        } else if (StringUtils.isNotEmpty(jerseyNumber)) {
            // Show just the jersey number
            additionalInfo = jerseyNumber;
        } else if (StringUtils.isNotEmpty(gradeLevel)) {
            // Show just the grade level
            additionalInfo = gradeLevel;
        } else {
            // Return empty string
            additionalInfo = "";
        }

        return additionalInfo;
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_user_summary_with_follow, this, true);
        // Must run before any bound field is used, including mAdditionalInfoTextView a few lines
        // down.
        ButterKnife.bind(this, view);

        int padding = (int) UnitConverter.dpToPx(getContext(), VIEW_PADDING);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        mShowNumberOfFollowers = true;
        mShowAdditionalInfoLine = false;
        // Hidden from the start because the additional-info line defaults to off.
        mAdditionalInfoTextView.setVisibility(View.GONE);
    }

    private void updateAdditionalInfoText() {
        // A toggle can arrive before any user is bound; that case is logged and skipped.
        if (mFeedUser == null) {
            Hudlog.i(LOG_TAG, "updateAdditionalInfoText: Null feed user");
            return;
        }

        String additionalStr = getAdditionalInfoString();
        // Shown only when the line is enabled and there is text for it.
        if (mShowAdditionalInfoLine && StringUtils.isNotEmpty(additionalStr)) {
            mAdditionalInfoTextView.setText(additionalStr);
            mAdditionalInfoTextView.setVisibility(View.VISIBLE);
        } else {
            mAdditionalInfoTextView.setVisibility(View.GONE);
        }
    }

    private void updateFollowersText() {
        if (!mShowNumberOfFollowers) {
            mFollowersTextView.setVisibility(View.GONE);
        } else if (mFeedUser != null) {
            long followersCount = mFeedUser.getFollowersCount();
            String countFormatted = PageViewCountUtil.format(followersCount);
            // The plural form is picked from the count cast to int, while the formatted count is
            // inserted into the text. The resource string is parsed as HTML, so markup in it
            // styles the result.
            Spanned spannedStr = Html.fromHtml(getResources().getQuantityString(R.plurals.feed_num_followers, (int) followersCount, countFormatted));
            mFollowersTextView.setText(spannedStr);
            mFollowersTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * SRC_ATOP tints only the icon's drawn pixels gray, keeping its transparent areas.
     */
    private final static PorterDuff.Mode SPORT_TINT_MODE = PorterDuff.Mode.SRC_ATOP;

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

    /**
     * Ignored until a user is bound. Otherwise the view rebinds with the event's updated user when
     * the event concerns this user.
     */
    public void onEventMainThread(FeedUserFollowEvent event) {
        if (mFeedUser == null) {
            return;
        }

        if (event.verify(mFeedUser.getId())) {
            setFeedUser(event.updatedUser);
        }
    }

    public void onEventMainThread(FeedTeamFollowEvent event) {
        // The id is null when nothing is bound; the event decides which user, if any, to return,
        // and null means nothing to update.
        FeedUserIdDto id = mFeedUser != null ? mFeedUser.getId() : null;
        FeedUserDisplay user = event.getUpdatedUser(id);
        if (user == null) {
            return;
        }

        setFeedUser(user);
    }

    /**
     * The sport id is used directly as the table index. Negative or too-large ids return -1, and
     * so does id 0.
     */
    public int getSportDrawableRscId(int sportId) {
        if (sportId < 0 || sportId >= SPORT_DRAWABLE_BY_ID_ARR.length) {
            return SPORT_RSC_ID_INVALID;
        }
        return SPORT_DRAWABLE_BY_ID_ARR[sportId];
    }

    public void setFeedUser(FeedUserDisplay feedUser) {
        // Shows the sport icon by default.
        setFeedUser(feedUser, true);
    }

    public void setLoggingDetails(FollowOrigin origin, int position) {
        // A list position goes with ad-only logging properties.
        mFollowButton.setLoggingDetails(origin, position, LogBaseCommContentPropertiesKt.adOnlyProps());
    }

    public void setLoggingDetails(FollowOrigin origin, LogBaseCommContentProperties loggingProps) {
        // Explicit logging properties go with no list position.
        mFollowButton.setLoggingDetails(origin, FollowButton.INVALID_POSITION, loggingProps);
    }

    public void setFeedUser(FeedUserDisplay feedUser, boolean showSportImage) {

        // feedUser must not be null; this is its first use.
        String school = feedUser.getSchool();
        // Assigned before the update helpers below, which read mFeedUser.
        mFeedUser = feedUser;

        mProfileImageView.setFeedUser(feedUser.getId(), feedUser);
        mNameTextView.setText(feedUser.getName());

        int sportId = feedUser.getSportId();

        int sportDrawableId = SPORT_RSC_ID_INVALID;
        // A sport id of -1 skips the table lookup and leaves the icon hidden.
        if (sportId != -1) {
            sportDrawableId = getSportDrawableRscId(sportId);
        }

        // The icon is hidden when there is no drawable or when the caller turned it off.
        if (sportDrawableId != -1 && showSportImage) {
            mSportImageView.setImageResource(sportDrawableId);
            mSportImageView.setColorFilter(Color.GRAY, SPORT_TINT_MODE);
            mSportImageView.setVisibility(View.VISIBLE);
        } else {
            mSportImageView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(school)) {
            mSchoolTextView.setText(school);
            mSchoolTextView.setVisibility(View.VISIBLE);
        } else {
            mSchoolTextView.setVisibility(GONE);
        }

        // This refreshes the followers line and the additional info line.
        updateFollowersText();
        updateAdditionalInfoText();

        // The follow button gets the same user so its follow state matches this row.
        mFollowButton.setFeedUser(feedUser);
    }

    public void setShowAdditionalInfoLine(boolean showAdditionalInfoLine) {
        mShowAdditionalInfoLine = showAdditionalInfoLine;
        // Takes effect at once when a user is bound; otherwise it applies on the next setFeedUser.
        updateAdditionalInfoText();
    }

    public void setShowNumberOfFollowers(boolean showNumberOfFollowers) {
        mShowNumberOfFollowers = showNumberOfFollowers;
        // Turning this off hides the line at once; turning it on fills it only once a user is
        // bound.
        updateFollowersText();
    }

}

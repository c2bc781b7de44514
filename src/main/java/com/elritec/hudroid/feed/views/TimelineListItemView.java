/*
 * Renders one feed or timeline card: an author header, an action/tag/date line, a title, a
 * collapsible description that fades out, a follow button, a swipeable asset pager, a link button,
 * two suggestion action buttons, a rendering overlay and a reactions bar. setFeedContent binds one
 * FeedContent into all of these and sets each view's visibility both ways, so a reused view never
 * keeps state from an earlier item. It also builds one logging properties object and hands it to
 * the follow button, every asset page and the reactions view. Taps are forwarded to a weakly held
 * listener, and onLayout and onClick share the description's maxLines and paint shader to collapse
 * and expand it. The nested pager sizes itself to its tallest page, and its adapter builds one
 * FeedContentAssetView per asset using spacing values read from the enclosing view.
 */
package com.elritec.hudroid.feed.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.utilities.FormatUtility;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.hudroid.feed.models.db.CommunityContentTags;
import com.elritec.hudroid.feed.models.db.FeedContent;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.models.enums.ReactionOrigin;
import com.elritec.hudroid.feed.models.internal.FeedContentAsset;
import com.elritec.hudroid.feed.models.internal.FeedItemDisplay;
import com.elritec.hudroid.feed.models.internal.FeedLinkDisplay;
import com.elritec.hudroid.feed.reactions.ReactionsView;
import com.elritec.hudroid.feed.ui.FeedTaggedUserListFragment;
import com.elritec.hudroid.feed.ui.TimelineFragment;
import com.elritec.hudroid.feed.util.ClickableTagStringBuilder;
import com.elritec.hudroid.feed.util.FeedStringFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

import kotlin.Lazy;
import kotlin.Unit;

import com.google.common.base.Strings;

/**
 * The view registers itself as the click listener for the header, link, suggestion buttons and
 * description, so onClick tells these apart by comparing view identity.
 */
public class TimelineListItemView extends FrameLayout implements View.OnClickListener {

    /**
     * Compared by exact string equality with the item's action in setFeedContent. When the author
     * is the current user and a title exists, either match replaces the action with the
     * feed_your_highlight_ready string.
     */
    private static final String CREATED_NEW_HIGHLIGHT_ACTION_STR = "created a new highlight.";
    private static final String UPDATED_HIGHLIGHT_ACTION_STR = "updated a highlight.";

    /**
     * Stop offsets for the three mGradientColors over the collapsed height. Because the first two
     * colours are the same, the top 55% is solid and the rest fades to the lighter colour. For a
     * 60px gradient, text stays solid down to 33px and then fades.
     */
    private static final float[] GRADIENT_POSITIONS = new float[]{0, .55f, 1};
    /**
     * Every bind resets the description to this many lines. onLayout reads it back through
     * getMaxLines to size the gradient.
     */
    private static final int DESCRIPTION_COLLAPSED_MAX_NUM_LINES = 3;

    /**
     * Passed to appendCommunityContentTags as the number of tagged users to spell out in the
     * action line.
     */
    private static final int MAX_TAGGED_USERS_TO_DISPLAY = 1;

    /**
     * Resolved through the injection container and read only in setFeedContent, where getValue()
     * is cast to fetch the advertising id.
     */
    private final Lazy mCommunityContentLogger = Injections.inject(CommunityContentLogger.class);

    /**
     * Null until the first setFeedContent. The id checks, click handlers, rendering checks and
     * asset callbacks all read whatever content was bound last.
     */
    private FeedContent mContent;

    private ViewGroup mSponsoredLayout;
    private ProfileImageView mAuthorImageView;
    private TextView mAuthorTextView;
    private TextView mActionAndDateTextView;
    private ViewPager mViewPager;
    private TextView mTitle;
    private TextView mDescription;
    private TextView mMessageSubjectTextView;
    private FollowButton mFollowButton;
    private Button mLinkButton;
    private View mHudlProducedActsView;
    private Button mHudlProducedPublishButton;
    private Button mHudlProducedEditHighlightButton;
    private ReactionsView mReactionsView;
    @NonNull
    private WeakReference<TimelineListItemViewListener> mListenerRef = new WeakReference<>(null);
    private ViewGroup mRenderingOverlay;
    private TextView mRenderingText;

    /**
     * Pixel equivalents of 30dp and 8dp, set in init. mAssetOverlay drives the pager's negative
     * page margin, and the adapter uses both values for inner page padding.
     */
    private int mAssetOverlay, mAssetPadding;

    /**
     * Holds the share-click subscription of the current binding. It is cleared before each new
     * subscription and when reactions are hidden, so repeated binds do not pile up several
     * onShareTapped calls for one tap.
     */
    private final CompositeSubscription mReactionSubscriptions = new CompositeSubscription();
    /**
     * The author if it has a feedUserId, otherwise the owner if it has one, otherwise null. Used
     * for the header, the follow button and onHeaderTapped.
     */
    private FeedUser mUserToDisplayAsAuthor;

    // For gradient text.
    private Shader mOrigDescriptionTextViewShader;
    /**
     * Paired with GRADIENT_POSITIONS: two equal dark colours followed by a lighter one.
     */
    private int[] mGradientColors;

    /**
     * Each callback is made only if the weak listener reference still resolves. onFeedAssetTapped,
     * onUserTapped and onShareTapped come from the pager pages and the reactions bar, not from
     * this view's own clicks.
     */
    public interface TimelineListItemViewListener {
        void onHeaderTapped(TimelineListItemView view, FeedContent feedContent, FeedUser authorFeedUser);
        void onTextTapped(TimelineListItemView view, FeedContent feedContent);
        void onUserTapped(TimelineListItemView view, FeedUserIdDto feedUser);
        void onLinkTapped(TimelineListItemView view, FeedContent feedContent, FeedLinkDisplay feedLink);
        void onFeedAssetTapped(TimelineListItemView view, FeedContentAssetView assetView,
                               FeedContent feedContent, FeedContentAsset feedContentAsset, int positionInFeed);
        void onHudlProducedEditHighlightTapped(TimelineListItemView view, FeedItemDisplay feedItem);
        void onHudlProducedPublishTapped(TimelineListItemView view, FeedItemDisplay feedItem);
        void onShareTapped(FeedContent feedContent, int positionInFeed);
    }

    /**
     * All three constructors call init, so every inflation path ends up with the same child views,
     * spacing and listeners.
     */
    public TimelineListItemView(Context context) {
        super(context);
        init();
    }

    public TimelineListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimelineListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Attaching to this FrameLayout makes the inflated layout its child, which the
        // findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_timeline, this, true);
        setBackgroundColor(Color.TRANSPARENT);

        mSponsoredLayout = findViewById(R.id.layout_header_sponsored);
        mAuthorImageView = findViewById(R.id.view_profile_image);
        mAuthorTextView = findViewById(R.id.text_author);
        mActionAndDateTextView = findViewById(R.id.text_action_and_date);
        mViewPager = findViewById(R.id.view_pager_timeline_item_asset);
        mTitle = findViewById(R.id.text_timeline_item_title);
        mDescription = findViewById(R.id.text_timeline_item_description);
        mMessageSubjectTextView = findViewById(R.id.text_message_subject);
        mFollowButton = findViewById(R.id.button_follow_user);
        mLinkButton = findViewById(R.id.button_link);
        mHudlProducedActsView = findViewById(R.id.layout_timeline_item_hudl_produced_acts);
        mHudlProducedPublishButton = findViewById(R.id.button_timeline_item_hudl_produced_publish);
        mHudlProducedEditHighlightButton = findViewById(R.id.button_timeline_item_hudl_produced_edit_highlight);

        // dpToPx returns a float, so the pixel sizes are truncated when cast to int.
        mAssetOverlay = (int) UnitConverter.dpToPx(getContext(), 30);
        mAssetPadding = (int) UnitConverter.dpToPx(getContext(), 8);
        // A margin of minus two overlays (−60dp in pixels) makes neighbouring pages overlap the
        // current one by that amount.
        mViewPager.setPageMargin(mAssetOverlay * -2);
        // Keeps up to two pages on each side alive. TimelineListItemViewPager measures only the
        // pages that exist, so this limit affects which heights are compared.
        mViewPager.setOffscreenPageLimit(2);

        mAuthorImageView.setOnClickListener(this);
        mAuthorTextView.setOnClickListener(this);
        // Lets the clickable spans built by ClickableTagStringBuilder react to taps. This text
        // view gets no OnClickListener.
        mActionAndDateTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mLinkButton.setOnClickListener(this);
        mHudlProducedPublishButton.setOnClickListener(this);
        mHudlProducedEditHighlightButton.setOnClickListener(this);
        mDescription.setOnClickListener(this);

        mRenderingOverlay = findViewById(R.id.layout_timeline_item_rendering_overlay);
        // Returning true consumes every touch on the overlay, so the card content underneath
        // cannot be tapped while the overlay is visible.
        mRenderingOverlay.setOnTouchListener((view, motionEvent) -> true);
        mRenderingText = findViewById(R.id.text_timeline_item_rendering);

        mGradientColors = new int[]{
                androidx.core.content.ContextCompat.getColor(getContext(), com.elritec.base.R.color.hudl_dark),
                androidx.core.content.ContextCompat.getColor(getContext(), com.elritec.base.R.color.hudl_dark),
                androidx.core.content.ContextCompat.getColor(getContext(), com.elritec.base.R.color.hudl_dark_lighten60)
        };

        // Captured before onLayout can install a gradient. Every later reset restores this shader.
        mOrigDescriptionTextViewShader = mDescription.getPaint().getShader();
    }

    public View getPlayerContainer() {
        return mViewPager;
    }

    /**
     * True only for a non-empty id when content is bound and its feedContentId is equal to that
     * id.
     */
    public boolean matchesFeedContentId(String feedContentId) {
        return StringUtils.isNotEmpty(feedContentId) &&
                mContent != null && feedContentId.equals(mContent.feedContentId);
    }

    /**
     * Only the id, the suggestion flag and the item's rendering flag are compared. Changes in
     * text, assets or reactions under the same id still count as up to date. Example: same id and
     * same suggestion flag, with rendering changing from true to false, returns false.
     */
    public boolean feedContentUpToDate(FeedContent content) {
        // If we have no content => it isn't up to date
        if (mContent == null) return false;
        // If mContent has no id => it isn't up to date
        if (mContent.feedContentId == null) return false;
        // If id isn't the same => it isn't up to date
        if (!mContent.feedContentId.equals(content.feedContentId)) return false;

        FeedItemDisplay mContentItem = mContent.getItem();
        FeedItemDisplay contentItem = content.getItem();
        // If mContent or content has no item => it isn't up to date
        if (mContentItem == null || contentItem == null) return false;
        // If they differ on if they are hudl produced suggestions => it isn't up to date
        if (mContentItem.isHudlProducedSuggestion() != contentItem.isHudlProducedSuggestion()) return false;
        // If they differ on if they are rendering => it isn't up to date.
        boolean isRendering = mContentItem.isRendering();
        if (isRendering != contentItem.isRendering()) return false;

        // Otherwise it is up to date.
        return true;
    }

    public FeedContent getFeedContent() {
        return mContent;
    }

    /**
     * False when nothing is bound. This reads FeedContent.isRendering, while feedContentUpToDate
     * compares the item's flag.
     */
    public boolean isRendering() {
        return mContent != null && mContent.isRendering();
    }

    @Override public void onClick(View v) {
       // Resolved once per click. It is null if no listener was set or if the listener has been
       // collected.
       TimelineListItemViewListener mListener = mListenerRef.get();

        if (v == mAuthorImageView || v == mAuthorTextView) {
            if (mListener != null) mListener.onHeaderTapped(this, mContent, mUserToDisplayAsAuthor);
        } else if (v == mLinkButton) {
            // Passes the link of the currently bound item, so it always matches what mLinkButton
            // shows.
            if (mListener != null) mListener.onLinkTapped(this, mContent, mContent.getItem().getLink());
        } else if (v == mHudlProducedPublishButton) {
            if (mListener != null) mListener.onHudlProducedPublishTapped(this, mContent.getItem());
        } else if (v == mHudlProducedEditHighlightButton) {
            if (mListener != null) mListener.onHudlProducedEditHighlightTapped(this, mContent.getItem());
        } else if (v == mDescription) {
            // Clicking on the description...
            if (mDescription.getVisibility() == VISIBLE && mDescription.getMaxLines() < Integer.MAX_VALUE
                    && mDescription.getLineCount() > mDescription.getMaxLines()) {
                // ... if we are showing gradient txt => only remove gradient text -- but don't send up event
                mDescription.getPaint().setShader(mOrigDescriptionTextViewShader);
                // Once the maximum is unlimited, onLayout's line-count test can no longer pass, so
                // later layouts keep the original shader.
                mDescription.setMaxLines(Integer.MAX_VALUE);
            } else {
                // ... if we are not showing a gradient, pass an event up.
                if (mListener != null) mListener.onTextTapped(this, mContent);
            }
        }
    }

    /**
     * Runs after every layout pass, when getLineCount reflects the current text and width. The
     * fade therefore follows rebinding, width changes and expansion.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mDescription.getVisibility() == VISIBLE) {
            // To add gradient text, check if description line count > max lines.
            int maxLines = mDescription.getMaxLines();
            if (mDescription.getLineCount() > maxLines) {
                // For 3 lines of 18px, the gradient spans 54px. CLAMP keeps the final lighter
                // colour for anything drawn below that height.
                int gradientHeight = mDescription.getLineHeight() * maxLines;
                Shader gradientText = new LinearGradient(0, 0, 0, gradientHeight,
                        mGradientColors, GRADIENT_POSITIONS,
                        Shader.TileMode.CLAMP);
                mDescription.getPaint().setShader(gradientText);
            } else {
                mDescription.getPaint().setShader(mOrigDescriptionTextViewShader);
            }
        }
    }

    /**
     * Calls getItem() and then getAssets() on it without null checks, so both must be non-null.
     * Visibility is set on both branches for every part, so a recycled view shows only the new
     * item.
     */
    public void setFeedContent(FeedContent feedContent, int positionInFeed, TimelineType timelineType, FeedUserType containerType, FragmentStackActivity activity, User currentUser) {
        mContent = feedContent;

        mSponsoredLayout.setVisibility(feedContent.isSponsored ? VISIBLE : GONE);

        String timeAgo = FeedStringFormatter.formatTimeAgo(feedContent.dateCreated);
        String messageSubject = feedContent.getItem().getMessageSubject();
        String title = feedContent.getItem().getTitle();
        String messageContent = feedContent.getItem().getMessageContent();
        FeedUser author = feedContent.author;
        FeedUser owner = feedContent.owner;
        FeedItemDisplay feedItem = feedContent.getItem();
        FeedLinkDisplay link = feedItem.getLink();
        boolean isPublishSuggestion = feedItem.isHudlProducedSuggestion();

        // Reset first so that an author from an earlier binding cannot survive when neither user
        // has an id.
        mUserToDisplayAsAuthor = null;
        // Prefer author, then owner.
        if (author != null && author.feedUserId != null) {
            mUserToDisplayAsAuthor = author;
        } else if (owner != null && owner.feedUserId != null) {
            mUserToDisplayAsAuthor = owner;
        }

        // Logging detail objects.
        int containerTypeIdentifier = timelineType == TimelineType.Home ? 1 : 2;
        // A null containerType yields an empty string instead of calling toContainerTypeType.
        String containerTypeType = containerType == null ? "" : FeedUserType.toContainerTypeType(containerTypeIdentifier, containerType);
        // This one object is shared by the follow button, every asset page and the reactions view
        // of this binding.
        LogBaseCommContentProperties logBaseCommContentProperties = new LogBaseCommContentProperties(
                1,
                containerTypeIdentifier,
                timelineType == TimelineType.Home ? "Feed" : "Timeline",
                containerTypeType,
                ((CommunityContentLogger) mCommunityContentLogger.getValue()).getAdvertisingId());

        if (mUserToDisplayAsAuthor != null) {
            mAuthorTextView.setText(mUserToDisplayAsAuthor.getDisplayName());
            mAuthorImageView.setFeedUser(mUserToDisplayAsAuthor.getId(), mUserToDisplayAsAuthor);
            mAuthorTextView.setVisibility(View.VISIBLE);
            mAuthorImageView.setVisibility(View.VISIBLE);
        } else {
            mAuthorTextView.setVisibility(View.GONE);
            mAuthorImageView.setVisibility(View.GONE);
        }

        CharSequence action = feedContent.getItem().getAction();
        final Resources res = getResources();
        // Every condition must hold. Example: the current user is the author, the title is "Season
        // reel" and the action is "updated a highlight.", so isHighlight is true, the action
        // becomes the formatted ready string, and the comment button is hidden later on.
        boolean isHighlight = author != null && isFeedAuthorCurrentUser(author, currentUser) &&
                StringUtils.isNotEmpty(title) &&
                (CREATED_NEW_HIGHLIGHT_ACTION_STR.equals(action) ||
                        UPDATED_HIGHLIGHT_ACTION_STR.equals(action));
        if (isHighlight) {
            String actionText = res.getString(R.string.feed_your_highlight_ready, title);
            action = FormatUtility.fromHtml(actionText);
        }

        final String separator = res.getString(R.string.feed_text_separator);

        // Build the action, tags and date text
        ClickableTagStringBuilder actionClickableTagStringBuilder;
        // Starts from the action text when there is one, so the tag and date parts below can tell
        // whether a separator is needed.
        if (!TextUtils.isEmpty(action)) {
            actionClickableTagStringBuilder = new ClickableTagStringBuilder(action);
        } else {
            actionClickableTagStringBuilder = new ClickableTagStringBuilder();
        }

        final CommunityContentTags communityContentTags = feedContent.communityContentTags;
        if (communityContentTags != null && communityContentTags.topTaggedFeedUserIds != null && !communityContentTags.topTaggedFeedUserIds.isEmpty()) {
            // With no action text, the capitalised prefix opens the line. Otherwise the tags are
            // joined as " <separator> <prefix> ".
            if (TextUtils.isEmpty(actionClickableTagStringBuilder)) {
                actionClickableTagStringBuilder
                        .append(res.getString(R.string.community_content_tags_display_prefix_first_capitalized))
                        .append(' ');
            } else {
                final String tagPrefix =  res.getString(R.string.community_content_tags_display_prefix);
                actionClickableTagStringBuilder
                        .append(' ')
                        .append(separator)
                        .append(' ')
                        .append(tagPrefix)
                        .append(' ');
            }

            actionClickableTagStringBuilder
                    .appendCommunityContentTags(getContext(), communityContentTags, MAX_TAGGED_USERS_TO_DISPLAY, feedUserId -> {
                        TimelineFragment timelineFragment = TimelineFragment.newInstance(TimelineType.User, feedUserId);
                        timelineFragment.setIsHierarchical(true);
                        activity.forwardFragment(timelineFragment);
                        return Unit.INSTANCE;
                    }, communityContentId -> {
                        activity.forwardFragment(FeedTaggedUserListFragment.newInstance(communityContentId, FollowOrigin.CardTagModal, ProfileOrigin.CardTagModal));
                        return Unit.INSTANCE;
                    });
        }

        // The date always comes last. With no action and no tags the line is just the time ago;
        // otherwise it reads "<text> <separator> <timeAgo>".
        if (TextUtils.isEmpty(actionClickableTagStringBuilder)) {
            actionClickableTagStringBuilder.append(timeAgo);
        } else {
            actionClickableTagStringBuilder.append(' ').append(separator).append(' ').append(timeAgo);
        }
        mActionAndDateTextView.setText(actionClickableTagStringBuilder);

        boolean hasTitle = StringUtils.isNotEmpty(title);
        mTitle.setVisibility(hasTitle ? VISIBLE : GONE);
        if (hasTitle) {
            mTitle.setText(title);
        }

        // A subject alone also makes the description visible, even though the description shows
        // only messageContent. The subject has its own view below.
        boolean hasMessage = !Strings.isNullOrEmpty(messageSubject) ||
                !Strings.isNullOrEmpty(messageContent);
        mDescription.setVisibility(hasMessage ? VISIBLE : GONE);
        if (hasMessage) {
            mDescription.setText(messageContent);
            // Collapses again on each bind, so expansion carries no state between items. onLayout
            // then decides whether the fade is needed.
            mDescription.setMaxLines(DESCRIPTION_COLLAPSED_MAX_NUM_LINES);
        }
        mMessageSubjectTextView.setVisibility(!Strings.isNullOrEmpty(messageSubject) ? VISIBLE : GONE);
        mMessageSubjectTextView.setText(messageSubject);

        // Set only when the follow button is shown, and then passed to every asset page.
        String existingFollowButtonUserId = null;
        // The follow button appears only for targeted content that has a user to show as author.
        if (mUserToDisplayAsAuthor != null && feedContent.isTargeted()) {
            existingFollowButtonUserId = mUserToDisplayAsAuthor.localId;
            mFollowButton.setFeedUser(mUserToDisplayAsAuthor);
            mFollowButton.setLoggingDetails(FollowOrigin.Feed, positionInFeed, logBaseCommContentProperties);
            mFollowButton.setVisibility(View.VISIBLE);
        } else {
            mFollowButton.setVisibility(View.GONE);
        }

        List<FeedContentAsset> feedContentAssets = feedContent.getItem().getAssets();
        // A new adapter is created on every bind with assets, so the pages are rebuilt from the
        // new list rather than reused.
        mViewPager.setVisibility(feedContentAssets.isEmpty() ? GONE : VISIBLE);
        if (!feedContentAssets.isEmpty()) {
            mViewPager.setAdapter(new FeedContentAssetPagerAdapter(this));
            FeedContentAssetPagerAdapter adapter = (FeedContentAssetPagerAdapter) mViewPager.getAdapter();
            adapter.setContent(feedContent.feedContentId, feedContentAssets, positionInFeed, existingFollowButtonUserId, logBaseCommContentProperties);
        }

        mLinkButton.setVisibility(link != null ? VISIBLE : GONE);
        if (link != null) {
            // The link title is parsed as HTML. A null title sets null text on a button that is
            // still visible.
            Spanned linkTitle = link.getLinkTitle() != null ? Html.fromHtml(link.getLinkTitle()) : null;
            mLinkButton.setText(linkTitle);
        }

        // False because a freshly bound item has not been marked as published. Callers can pass
        // true later to hide the suggestion actions.
        updateHudlProducedSuggestionRelatedViews(false);

        // Reactions need the showReactions flag and a reactions object. They are suppressed for
        // suggestions and for content that is still rendering.
        if (feedContent.showReactions && feedContent.reactions != null && !isPublishSuggestion && !isRendering()) {
            // Looked up again on each bind because the field is set to null whenever reactions are
            // hidden.
            mReactionsView = findViewById(R.id.view_reactions);
            ReactionOrigin reactionOrigin;
            FollowOrigin followOrigin;
            ProfileOrigin profileOrigin;
            // The User timeline gets its own origins. Every other timeline type is logged as Feed.
            if (timelineType == TimelineType.User) {
                reactionOrigin = ReactionOrigin.UserTimeline;
                followOrigin = FollowOrigin.WhoReactedUserTimeline;
                profileOrigin = ProfileOrigin.WhoReactedUserTimeline;
            } else {
                reactionOrigin = ReactionOrigin.Feed;
                followOrigin = FollowOrigin.WhoReactedFeed;
                profileOrigin = ProfileOrigin.WhoReactedFeed;
            }

            Map<String, Object> pageProperties = new HashMap<>();
            pageProperties.put("Origin", reactionOrigin.name());
            pageProperties.put("FeedContentId", feedContent.feedContentId);
            mReactionsView.initView(feedContent.reactions, activity, logBaseCommContentProperties, pageProperties, feedContent.onReactionTrackingPixels, followOrigin, profileOrigin);
            mReactionsView.setVisibility(VISIBLE);

            // Drops any share subscription from an earlier bind before a new one may be added.
            mReactionSubscriptions.clear();

            // The comment button is hidden for the current user's own highlight. Share buttons
            // need a community content id, which is also the only case that subscribes to share
            // clicks.
            boolean shouldShowCommentButton = !isHighlight;
            boolean hasCommunityContentId = mContent.getCommunityContentId() != null;
            boolean shouldShowShareButtons = hasCommunityContentId;

            if (hasCommunityContentId) {
                // click listener for sharing
                mReactionSubscriptions.add(mReactionsView.getShareClickUpdates()
                        .subscribe(_void -> {
                            // Reads mContent and the listener at tap time, but positionInFeed is
                            // captured from this bind.
                            TimelineListItemViewListener listener = mListenerRef.get();
                            if (listener != null) {
                                listener.onShareTapped(mContent, positionInFeed);
                            }
                        }));
            }

            mReactionsView.setBottomButtonsVisibility(shouldShowCommentButton, shouldShowShareButtons);
        } else {
            if (mReactionsView != null) {
                // Clearing and nulling the field makes a later bind without reactions skip this
                // block, and asset pages created afterwards receive a null reactions view.
                mReactionSubscriptions.clear();
                mReactionsView.setVisibility(GONE);
                mReactionsView = null;
            }
        }
    }
    /**
     * True only for a User-type author whose non-empty feedUserId equals the current user's
     * userId. A null on either side gives false.
     */
    private boolean isFeedAuthorCurrentUser(FeedUser feedAuthor, User currentUser) {
        return feedAuthor != null && currentUser != null
                && FeedUserType.User == feedAuthor.type
                && StringUtils.isNotEmpty(feedAuthor.feedUserId)
                && feedAuthor.feedUserId.equals(currentUser.userId);
    }

    public void setListener(TimelineListItemViewListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    /**
     * The actions row is visible only for a suggestion that is neither rendering nor reported as
     * published. Despite its name, a true showSuggestion hides it. The rendering overlay and its
     * text follow mContent.isRendering on their own.
     */
    public void updateHudlProducedSuggestionRelatedViews(boolean isNewPostPublished) {
        // The actions are only shown for a hudl produced suggestion that is neither rendering nor already published.
        boolean isHudlProducedSuggestion = mContent != null && mContent.isHudlProducedSuggestion();
        boolean showSuggestion = !isHudlProducedSuggestion || mContent.isRendering() || isNewPostPublished;
        mHudlProducedActsView.setVisibility(showSuggestion ? View.GONE : View.VISIBLE);

        if (mContent != null && mContent.isRendering()){
            mRenderingOverlay.setVisibility(View.VISIBLE);
            mRenderingText.setVisibility(View.VISIBLE);
        } else {
            mRenderingOverlay.setVisibility(View.GONE);
            mRenderingText.setVisibility(View.GONE);
        }

    }

    /**
     * Lays every existing page out at the full width with unlimited height and adopts the tallest
     * as its exact height. Pages of 200px and 260px give the pager 260px. Every child is cast to
     * FeedContentAssetView, so only such pages may be added.
     */
    public static class TimelineListItemViewPager extends ViewPager {

        public TimelineListItemViewPager(Context context) {
            super(context);
        }

        public TimelineListItemViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        // Takes the height of the tallest child.
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxChildHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                FeedContentAssetView child = (FeedContentAssetView) getChildAt(i);
                // The flag is raised only for the duration of this page's measure call and lowered
                // straight after.
                child.setParentIsMeasuring(true);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int childMeasuredHeight = child.getMeasuredHeight();
                maxChildHeight = Math.max(maxChildHeight, childMeasuredHeight);
                child.setParentIsMeasuring(false);
            }
            int desiredMaxHeightSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, desiredMaxHeightSpec);
        }
    }

    /**
     * Holds the card weakly and reads its private spacing, reactions view, listener and content
     * when pages are built or tapped.
     */
    public static class FeedContentAssetPagerAdapter extends PagerAdapter {

        private String mFeedContentId;
        @NonNull
        private final WeakReference<TimelineListItemView> mTimeLineView;
        /**
         * Empty until setContent, so getCount is 0 before then.
         */
        private List<FeedContentAsset> mAssets = new ArrayList<>();
        private String mExistingFollowButtonUserId;
        private int mPositionInFeed;
        private LogBaseCommContentProperties mLogProps;

        public FeedContentAssetPagerAdapter(@NonNull TimelineListItemView timelineListItemView) {
            mTimeLineView = new WeakReference<>(timelineListItemView);
        }

        @Override
        public int getCount() {
            return mAssets.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, so only identity or equality with the returned
            // view matches.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that are FeedContentAssetViews detach their inline video before removal. Other
            // page types are just removed.
            if (object instanceof FeedContentAssetView)
                ((FeedContentAssetView)object).detachInlineVideo();
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup rtn;
            TimelineListItemView timelineListItemView = mTimeLineView.get();

            if (timelineListItemView != null) {
                // Outer edges get no padding, and inner edges get overlay plus padding (38dp in
                // pixels). With 3 assets, the (start, end) padding is page 0 (0, 38), page 1 (38,
                // 38) and page 2 (38, 0). A single asset gets none.
                int startPadding = (position == 0 ? 0 :
                        timelineListItemView.mAssetOverlay + timelineListItemView.mAssetPadding);
                int endPadding = (position == getCount() - 1 ? 0 :
                        timelineListItemView.mAssetOverlay + timelineListItemView.mAssetPadding);

                FeedContentAssetView view = new FeedContentAssetView(timelineListItemView.getContext());
                // Passes the card's reactions view as it is at this moment, which is null whenever
                // reactions are hidden.
                view.setAsset(mFeedContentId, mAssets.get(position), mExistingFollowButtonUserId, timelineListItemView.mReactionsView, mLogProps);
                view.setPadding(startPadding, 0, endPadding, 0);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Both callbacks resolve the card and its listener again at tap time. Taps are
                // dropped if either is gone, and mPositionInFeed is read as last set.
                view.setListener(new FeedContentAssetView.FeedAssetViewListener() {
                    @Override
                    public void onFeedAssetTapped(FeedContentAssetView assetView, FeedContentAsset asset) {
                        TimelineListItemView timelineView = mTimeLineView.get();
                        if (timelineView != null) {
                            TimelineListItemViewListener listener = timelineView.mListenerRef.get();
                            if (listener != null) {
                                listener.onFeedAssetTapped(timelineView, assetView, timelineView.mContent, asset, mPositionInFeed);
                            }
                        }
                    }

                    @Override
                    public void onUserTapped(FeedContentAssetView assetView, FeedContentAsset asset, FollowUserView followUserView, FeedUserIdDto feedUserId) {
                        TimelineListItemView timelineView = mTimeLineView.get();
                        if (timelineView != null) {
                            TimelineListItemViewListener listener = timelineView.mListenerRef.get();
                            if (listener != null) {
                                listener.onUserTapped(timelineView, feedUserId);
                            }
                        }
                    }
                });

                container.addView(view);
                rtn = view;
            } else {
                // If the card is gone, an empty LinearLayout is returned without being added to
                // the container.
                rtn = new LinearLayout(container.getContext());
            }

            return rtn;
        }

        /**
         * Stores the list reference it is given along with the logging values, then calls
         * notifyDataSetChanged so the pager recounts and rebuilds its pages.
         */
        public void setContent(String feedContentId, List<FeedContentAsset> assets, int positionInFeed, String existingFollowButtonUserId, LogBaseCommContentProperties logBaseCommContentProperties) {
            mFeedContentId = feedContentId;
            mLogProps = logBaseCommContentProperties;
            mAssets = assets;
            mPositionInFeed = positionInFeed;
            mExistingFollowButtonUserId = existingFollowButtonUserId;

            notifyDataSetChanged();
        }
    }
}

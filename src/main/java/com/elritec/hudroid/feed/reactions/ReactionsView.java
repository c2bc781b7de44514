/*
 * Shows the reaction counts for one community content item as a row of count chips, with an
 * optional "who reacted" message, a popup of reactions the user can add, and react/share buttons.
 * Construction inflates the layout, binds the views, creates a ReactionsPresenter as the actions
 * listener and fetches the event bus; initView then stores the navigation and logging state, hands
 * the Reactions to the presenter and wires the click listeners. The presenter renders through the
 * ReactionsContract.View methods here, and every click goes back to it. ReactedEvent posts arrive
 * over the event bus only while the view is registered, which the attach, detach and visibility
 * hooks control, and are passed on to the presenter.
 */
package com.elritec.hudroid.feed.reactions;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.MessagePartsDto;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.models.QuickActionItem;
import com.elritec.hudroid.core.views.QuickActionView;
import com.elritec.hudroid.feed.events.ReactedEvent;
import com.elritec.hudroid.feed.interfaces.CommunityContentMetaServiceApi;
import com.elritec.hudroid.feed.interfaces.EventBusServiceApi;
import com.elritec.hudroid.feed.logging.FeedLog;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.util.FeedStringFormatter;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.R;

import com.jakewharton.rxrelay.PublishRelay;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Unit;

import rx.Observable;

public class ReactionsView extends RelativeLayout implements ReactionsContract.View {

	/**
	 * Colour for the plain parts of the reacted message; EMPHASIS is used for its emphasized
	 * parts.
	 */
	private static final int PLAIN_TEXT_COLOR_RSC_ID = com.elritec.base.R.color.hudl_gray;
	private static final int EMPHASIS_TEXT_COLOR_RSC_ID = R.color.de_bg_level2;
	/**
	 * Raw pixels, not dp, applied on all four sides of every chip, so two neighbouring chips end
	 * up 1 + 1 = 2 px apart.
	 */
	private static final int MARGIN_BETWEEN_COUNT_ITEM_VIEW_PX = 1;
	/**
	 * Gap in dp between the compact add button and the quick action popup shown above it.
	 */
	private static final int MARGIN_BETWEEN_COMPACT_ADD_AND_QUICK_ACTION_DP = 8;

	private ReactionsContract.UserActionsListener mActionsListener;
	/**
	 * Registered only while the view is visible; see onAttachedToWindow and setVisibility.
	 */
	private de.greenrobot.event.EventBus mEventBus;

	/**
	 * Set by initView; used as the log attributes when the who-reacted screen is opened.
	 */
	private Map<String, Object> mLogData;
	private List<String> mOnReactionTrackingPixels;
	/**
	 * Set by initView and forwarded to WhoReactedFragment together with the profile origin.
	 */
	private FollowOrigin mWhoReactedFollowOrigin;
	private ProfileOrigin mWhoReactedProfileOrigin;

	private FragmentStackActivity mFragmentStackManager;
	/**
	 * Stays null until initAddReactionItems runs, and each call to it replaces the popup.
	 */
	private QuickActionView mQuickActionsView;
	/**
	 * Filled by ButterKnife.bind in init, so these fields must stay non-private.
	 */
	@BindView(com.elritec.hudroid.R.id.reacted_msg_text_view) protected TextView mReactedMsgTextView;
	@BindView(com.elritec.hudroid.R.id.reactions_linear_layout) protected LinearLayout mReactionsLinearLayout;
	@BindView(com.elritec.hudroid.R.id.reactions_count_linear_layout) protected LinearLayout mReactionsCountLinearLayout;
	@BindView(com.elritec.hudroid.R.id.compact_add_reaction_button) protected Button mCompactAddReactionImageButton;
	@BindView(com.elritec.hudroid.R.id.view_reactions_bottom_buttons_frame) protected View mBottomButtonsFrame;
	@BindView(com.elritec.hudroid.R.id.view_reactions_add_reaction_frame) protected View mReactionsFrame;
	@BindView(com.elritec.hudroid.R.id.view_reactions_button_divider) protected View mDivider;
	@BindView(com.elritec.hudroid.R.id.view_reactions_share_frame) protected View mShareFrame;
	/**
	 * Emits Unit.INSTANCE on each share click; read through getShareClickUpdates.
	 */
	private final PublishRelay mShareClickedUpdates = PublishRelay.create();

	public ReactionsView(Context context) {
		super(context);
		init();
	}

	public ReactionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ReactionsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Reconciles the existing chips with new counts instead of rebuilding them, and returns false
	 * if any required field is null. Example: chips [like 5, love 2] and new counts {like 6, wow
	 * 1} give like updated to 6, love removed and wow appended, so the result is [like 6, wow 1].
	 * New chips go at the end, unsorted, unlike in initReactions.
	 */
	@Override
	public boolean updateReactions(Reactions reactions) {
		if (reactions.communityContentId == null || reactions.reactionsCount == null || reactions.currentUserReactions == null) {
			return false;
		}
		List<MessagePartsDto> messageParts = reactions.getMessagePartsListToUse();
		HashMap<String, Long> reactionsCountMap = reactions.reactionsCount;
		HashSet<String> currentUserReactionsSet = reactions.currentUserReactions;
		if (reactionsCountMap.isEmpty()) {
			// With false this only hides the row if it is not already gone.
			hideReactionCounts(false);
			return true;
		}

		if (messageParts == null || messageParts.isEmpty()) {
			mReactedMsgTextView.setVisibility(View.GONE);
		} else {
			Context context = getContext();
			int plainTextColor = ContextCompat.getColor(context, PLAIN_TEXT_COLOR_RSC_ID);
			int emphasisTextColor = ContextCompat.getColor(context, EMPHASIS_TEXT_COLOR_RSC_ID);
			SpannableStringBuilder markupStr = FeedStringFormatter.getStringWithMarkupFromMessageParts(messageParts, plainTextColor, emphasisTextColor, true);
			mReactedMsgTextView.setText(markupStr);
			mReactedMsgTextView.setVisibility(View.VISIBLE);
		}

		// With false the old chips are cleared only if the row was hidden, so visible chips
		// survive to be reconciled below; a row that was hidden is emptied and every reaction gets
		// a new chip.
		showReactionCounts(false);

		// Starts as every name in the new counts; names that already have a chip are removed from
		// it, leaving the ones that still need a chip.
		Set<String> reactionsToRemoveFromView = new HashSet<>(reactionsCountMap.keySet());
		//handle reactions that have changed
		int numChildren = mReactionsCountLinearLayout.getChildCount();
		if (numChildren > 0) {
			// Removal waits until after the loop, because removing children while indexing up to a
			// fixed numChildren would shift the indices.
			List<View> viewsToRemove = new ArrayList<>();
			for (int i = 0; i < numChildren; i++) {
				View childView = mReactionsCountLinearLayout.getChildAt(i);
				if (childView instanceof FeedReactionCountItemView) {
					FeedReactionCountItemView countItemView = (FeedReactionCountItemView) childView;
					String reactionName = countItemView.getReactionName();
					Long newCount = reactionsCountMap.get(reactionName);
					if (newCount == null) {
						//reaction was removed
						viewsToRemove.add(countItemView);
					} else {
						//count and user reacted status may have changed
						countItemView.setCount(newCount);
						countItemView.setUserReacted(currentUserReactionsSet.contains(reactionName));
					}
					//reaction is already added to the parent
					reactionsToRemoveFromView.remove(reactionName);
				}
			}
			// Done with every child, so let's remove outdated views
			for (View v : viewsToRemove) {
				mReactionsCountLinearLayout.removeView(v);
			}
		}

		//add reactions that don't exist yet
		Context context = getContext();
		for (String reactionName : reactionsToRemoveFromView) {
			FeedReactionCountItemView countItemView = new FeedReactionCountItemView(context);
			// reactionName must be a key of REACTION_NAMES_TO_RSC_ID_MAP; a null from get fails
			// when it is unboxed to int.
			int drawableRsrc = ReactionsContract.REACTION_NAMES_TO_RSC_ID_MAP.get(reactionName);
			Drawable drawable = ContextCompat.getDrawable(context, drawableRsrc);
			countItemView.setUserReacted(currentUserReactionsSet.contains(reactionName));
			countItemView.setIcon(drawable);
			countItemView.setReactionName(reactionName);
			countItemView.setCount(reactionsCountMap.get(reactionName));
			// The listener captures this chip and asks the presenter to toggle its reaction by
			// name.
			countItemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mActionsListener.onToggleReaction(countItemView.getReactionName());
				}
			});
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			layoutParams.setMargins(MARGIN_BETWEEN_COUNT_ITEM_VIEW_PX,
							MARGIN_BETWEEN_COUNT_ITEM_VIEW_PX,
							MARGIN_BETWEEN_COUNT_ITEM_VIEW_PX,
							MARGIN_BETWEEN_COUNT_ITEM_VIEW_PX);
			mReactionsCountLinearLayout.addView(countItemView, layoutParams);
		}
		return true;
	}

	/**
	 * Rebuilds every chip from scratch, ordered by count descending and then by name ascending.
	 * Example: {like 3, love 5, wow 3} gives love 5, like 3, wow 3. It reads reactionMessageParts
	 * directly, while updateReactions uses getMessagePartsListToUse.
	 */
	@Override
	public boolean initReactions(Reactions reactions) {

		if (reactions.communityContentId == null || reactions.reactionsCount == null || reactions.currentUserReactions == null) {
			return false;
		}

		HashMap<String, Long> reactionsCountMap = reactions.reactionsCount;
		HashSet<String> currentUserReactionsSet = reactions.currentUserReactions;
		List<MessagePartsDto> messageParts = reactions.reactionMessageParts;

		if (reactionsCountMap.isEmpty()) {
			hideReactionCounts(true);
			return true;
		}

		if (messageParts != null && messageParts.size() > 0) {
			Context context = getContext();
			int plainTextColor = ContextCompat.getColor(context, PLAIN_TEXT_COLOR_RSC_ID);
			int emphasisTextColor = ContextCompat.getColor(context, EMPHASIS_TEXT_COLOR_RSC_ID);
			SpannableStringBuilder markupStr = FeedStringFormatter.getStringWithMarkupFromMessageParts(messageParts, plainTextColor, emphasisTextColor, true);
			mReactedMsgTextView.setText(markupStr);
			mReactedMsgTextView.setVisibility(View.VISIBLE);
		} else {
			mReactedMsgTextView.setVisibility(View.GONE);
		}

		// Forcing always clears the old chips, so repeated calls do not duplicate them.
		showReactionCounts(true);

		// A TreeSet drops any element that compares equal to one it already holds. Two chips
		// compare equal only if both count and name match, and the names are unique map keys, so
		// no chip is lost.
		TreeSet<FeedReactionCountItemView> countItemSet = new TreeSet<>(new Comparator<FeedReactionCountItemView>() {
			@Override
			public int compare(FeedReactionCountItemView lhs, FeedReactionCountItemView rhs) {
				// Despite the name, this holds the ascending comparison and is only tested for
				// zero.
				int countEquals = lhs.getCount().compareTo(rhs.getCount());
				if (countEquals == 0) {
					return lhs.getReactionName().compareTo(rhs.getReactionName());
				} else {
					//reversed so that most popular is first
					return rhs.getCount().compareTo(lhs.getCount());
				}
			}
		});

		Context context = getContext();
		for (Map.Entry<String, Long> entry : reactionsCountMap.entrySet()) {
			String reactionName = entry.getKey();
			// Unboxing; a null count in the map would throw here.
			long count = entry.getValue();
			int drawableRsrcId = ReactionsContract.REACTION_NAMES_TO_RSC_ID_MAP.get(reactionName);
			Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRsrcId);
			final FeedReactionCountItemView countItemView = new FeedReactionCountItemView(context);
			countItemView.setUserReacted(currentUserReactionsSet.contains(reactionName));
			countItemView.setIcon(drawable);
			countItemView.setReactionName(reactionName);
			countItemView.setCount(count);
			countItemSet.add(countItemView);
		}

		// This one LayoutParams instance is shared by every chip added in this call.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(MARGIN_BETWEEN_COUNT_ITEM_VIEW_PX,
						MARGIN_BETWEEN_COUNT_ITEM_VIEW_PX,
						MARGIN_BETWEEN_COUNT_ITEM_VIEW_PX,
						MARGIN_BETWEEN_COUNT_ITEM_VIEW_PX);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		// pollFirst removes the chips in comparator order; it returns null once the set is empty,
		// which ends the loop.
		while (true) {
			FeedReactionCountItemView countItemView = countItemSet.pollFirst();
			if (countItemView != null) {
				countItemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mActionsListener.onToggleReaction(countItemView.getReactionName());
					}
				});
				mReactionsCountLinearLayout.addView(countItemView, layoutParams);
			} else {
				break;
			}
		}

		return true;
	}

	/**
	 * Without forcing, the call does nothing when the row is already gone.
	 */
	private void hideReactionCounts(boolean forceChange) {
		if (mReactionsLinearLayout.getVisibility() != View.GONE || forceChange) {
			mReactionsLinearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Children are cleared only when the row becomes visible or when forced, which is how
	 * updateReactions keeps its existing chips.
	 */
	private void showReactionCounts(boolean forceChange) {
		if (mReactionsLinearLayout.getVisibility() != View.VISIBLE || forceChange) {
			mReactionsCountLinearLayout.removeAllViews();
			mReactionsLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a new popup with one item per entry in REACTION_NAMES_TO_RSC_ID_MAP, passing whether
	 * the user already reacted as both boolean arguments. It returns the names in the same order
	 * the items were added to the popup.
	 */
	@Override
	public List<String> initAddReactionItems(HashSet<String> currentUserReactions) {

		List<String> userAddableReactionsSet = new ArrayList<>();
		mQuickActionsView = new QuickActionView(getContext());

		for (Map.Entry<String, Integer> entry : ReactionsContract.REACTION_NAMES_TO_RSC_ID_MAP.entrySet()) {
			String reactionName = entry.getKey();
			int drawableRsrcId = entry.getValue();

			boolean userReacted = currentUserReactions.contains(reactionName);
			Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRsrcId);
			QuickActionItem quickActionItem = new QuickActionItem(reactionName, drawable, userReacted, userReacted);
			mQuickActionsView.addActionItem(quickActionItem);
			userAddableReactionsSet.add(reactionName);
		}

		return userAddableReactionsSet;
	}

	@Override
	public void showAddReactionItems() {
		// Call initAddReactionItems first; until then mQuickActionsView is null.
		mQuickActionsView.setMarginAboveAnchorDp(MARGIN_BETWEEN_COMPACT_ADD_AND_QUICK_ACTION_DP);
		mQuickActionsView.show(mCompactAddReactionImageButton);
	}

	@Override
	public void updateSelectionStateOfAddReactionItems(HashSet<String> currentUserReactions) {
		// For each known reaction, the selected and disabled states are set to the same value:
		// whether the user has it.
		for (String reactionName : ReactionsContract.REACTION_NAMES_TO_RSC_ID_MAP.keySet()) {
			boolean selected = currentUserReactions.contains(reactionName);
			mQuickActionsView.setActionItemSelected(reactionName, selected);
			mQuickActionsView.setActionItemDisabled(reactionName, selected);
		}
	}

	@Override
	public void dismissAddReactionItems() {
		mQuickActionsView.dismiss();
	}

	/**
	 * Logs the click with mLogData, then pushes WhoReactedFragment onto the fragment stack;
	 * initView must have set mFragmentStackManager.
	 */
	@Override
	public void displayWhoReacted(CommunityContentId communityContentId,
	                              HashMap<String, Long> likes) {
		Hudlog.logUsage(AppFunctions.Click, FeedLog.FeedOperations.WhoReacted)
						.attributes(mLogData)
						.log();
		// Switch screen to Who Reacted screen
		mFragmentStackManager.forwardFragment(
						WhoReactedFragment.newInstance(communityContentId,
										likes,
										mWhoReactedFollowOrigin,
										mWhoReactedProfileOrigin));
	}

	/**
	 * Returns a raw Observable that emits Unit on each share click.
	 */
	public Observable getShareClickUpdates() {
		return mShareClickedUpdates.asObservable();
	}

	public void init() {
		LayoutInflater li = LayoutInflater.from(getContext());
		View root = li.inflate(com.elritec.hudroid.R.layout.view_feed_reactions, this, true);

		ButterKnife.bind(this, root);

		// The presenter is created here, so it exists before initView or any contract call uses
		// it.
		mActionsListener = new ReactionsPresenter(this, Injections.get(CommunityContentMetaServiceApi.class));

		mEventBus = Injections.get(EventBusServiceApi.class).getDefaultBus();

		// The count row starts hidden until the presenter supplies counts.
		hideReactionCounts(true);
	}

	/**
	 * Returns false without storing anything or wiring any listeners if a required field is null.
	 * The state is stored before loadReactions, and the listeners are wired after it. The popup
	 * listener needs mQuickActionsView, which only initAddReactionItems creates.
	 */
	@Override
	public boolean initView(Reactions reactions,
	                        FragmentStackActivity fragmentStackActivity,
	                        LogBaseCommContentProperties logBaseCommContentProperties,
	                        Map<String, Object> logData,
	                        List<String> onReactionTrackingPixels,
	                        FollowOrigin whoReactedFollowOrigin,
	                        ProfileOrigin whoReactedProfileOrigin) {

		if (reactions.communityContentId == null || reactions.reactionsCount == null || reactions.currentUserReactions == null) {
			return false;
		}

		mFragmentStackManager = fragmentStackActivity;
		mLogData = logData;
		mOnReactionTrackingPixels = onReactionTrackingPixels;
		mWhoReactedFollowOrigin = whoReactedFollowOrigin;
		mWhoReactedProfileOrigin = whoReactedProfileOrigin;

		mActionsListener.loadReactions(reactions, logBaseCommContentProperties, logData, onReactionTrackingPixels);

		mCompactAddReactionImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActionsListener.onAddReactionsClick();
			}
		});

		mQuickActionsView.setOnActionItemClickListener(new QuickActionView.OnActionItemClickListener() {
			@Override
			public void onItemClick(int quickActionViewPosition) {
				mActionsListener.onAddReactionItemClick(quickActionViewPosition);
			}
		});

		mReactedMsgTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mActionsListener.onReactedMessageClick();
			}
		});

		return true;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A view attached while hidden stays unregistered; setVisibility registers it later.
		if (!mEventBus.isRegistered(this) && this.getVisibility() == View.VISIBLE) {
			mEventBus.register(this);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Unregisters before super so no events are delivered to a detached view.
		if (mEventBus.isRegistered(this)) {
			mEventBus.unregister(this);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			if (!mEventBus.isRegistered(this)) {
				mEventBus.register(this);
			}
		} else {
			if (mEventBus.isRegistered(this)) {
				mEventBus.unregister(this);
			}
		}
	}

	/**
	 * The divider shows only when both buttons do. Example: react true and share false give a
	 * visible frame, a hidden divider, a visible react frame and a hidden share frame; both false
	 * hide the whole frame.
	 */
	public void setBottomButtonsVisibility(boolean reactVisible, boolean shareVisible) {
		if (!reactVisible && !shareVisible) {
			mBottomButtonsFrame.setVisibility(View.GONE);
		} else {
			mBottomButtonsFrame.setVisibility(View.VISIBLE);
			if (reactVisible && shareVisible) {
				mDivider.setVisibility(View.VISIBLE);
			} else {
				mDivider.setVisibility(View.GONE);
			}
			mReactionsFrame.setVisibility(reactVisible ? View.VISIBLE : View.GONE);
			mShareFrame.setVisibility(shareVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * EVENTBUS
	 **/
	public void onEventMainThread(ReactedEvent reactedEvent) {
		// The greenrobot EventBus finds this handler by the onEventMainThread name and calls it on
		// the main thread.
		mActionsListener.updateReactionsOnReactedEvent(reactedEvent);
	}

	@OnClick(com.elritec.hudroid.R.id.btn_share)
	public void onShareClicked() {
		// Bound to btn_share through @OnClick; subscribers receive Unit.INSTANCE.
		mShareClickedUpdates.call(Unit.INSTANCE);
	}

	/**
	 * A non-static inner class, so each chip keeps a reference to its ReactionsView. It shows a
	 * reaction icon and a formatted count, styled with a border when the current user has reacted.
	 */
	public class FeedReactionCountItemView extends RelativeLayout {

		private ImageView mIconImageView;
		private TextView mCountTextView;

		private String mReactionName;
		private Drawable mIconDrawable;
		private long mCount;
		private boolean mUserReacted;

		public FeedReactionCountItemView(Context context) {
			super(context);
			init();
		}

		public FeedReactionCountItemView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public FeedReactionCountItemView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		private void init() {
			LayoutInflater li = LayoutInflater.from(getContext());
			li.inflate(com.elritec.hudroid.R.layout.view_reaction_count_item, this, true);

			mIconImageView = (ImageView) findViewById(com.elritec.hudroid.R.id.reaction_icon_image_view);
			mCountTextView = (TextView) findViewById(com.elritec.hudroid.R.id.reaction_count_text_view);
		}

		private void updateSelectionState() {
			// Selected chips get a border, the selected text colour and bold text; otherwise a
			// background of 0 clears the border and the text goes back to gray and normal.
			if (mUserReacted) {
				setBackgroundResource(com.elritec.hudroid.R.drawable.reactions_selected_border);
				mCountTextView.setTextColor(ContextCompat.getColor(getContext(), com.elritec.hudroid.R.color.reactions_selected_text));
				mCountTextView.setTypeface(null, Typeface.BOLD);
			} else {
				setBackgroundResource(0);
				mCountTextView.setTextColor(ContextCompat.getColor(getContext(), com.elritec.base.R.color.hudl_gray));
				mCountTextView.setTypeface(null, Typeface.NORMAL);
			}
		}

		/**
		 * The long field is boxed to Long so the initReactions comparator can use compareTo.
		 */
		public Long getCount() {
			return mCount;
		}

		public Drawable getIcon() {
			return mIconDrawable;
		}

		public String getReactionName() {
			return mReactionName;
		}

		public void setCount(long count) {
			mCount = count;
			// The count is formatted with the default locale's grouping, for example 12345 becomes
			// "12,345" in a US locale.
			String prettyCount = NumberFormat.getNumberInstance().format(count);
			mCountTextView.setText(String.valueOf(prettyCount));
		}

		public void setIcon(Drawable drawable) {
			// Setting the icon also reapplies the selection styling.
			mIconDrawable = drawable;
			updateSelectionState();
			mIconImageView.setImageDrawable(drawable);
		}

		public void setReactionName(String reactionName) {
			mReactionName = reactionName;
		}

		public void setUserReacted(boolean userReacted) {
			mUserReacted = userReacted;
			updateSelectionState();
		}
	}
}

/*
 * Card widget with a react button and a popover listing every reaction in the reaction map,
 * turning button taps and popover picks into streams. A tap emits Unit, and the presenter answers
 * through showAddReactionPopover, which sets each item's selection from the user's reactions and
 * shows the popover under the button. Picking an item flips its selection, closes the popover and
 * emits the reaction's name.
 */
package com.elritec.hudroid.feed.cards.components.reactions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.models.QuickActionItem;
import com.elritec.hudroid.core.views.QuickActionView;
import com.elritec.hudroid.feed.reactions.ReactionsContract;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import rx.Observable;

import androidx.core.content.ContextCompat;

public class ReactionsFeedCardComponentView extends FrameLayout implements ReactionsFeedCardComponentViewContract {
    /**
     * Reaction names in the order their items were added to the popover, so a clicked position
     * indexes straight into this list.
     */
    private List<String> mAvailableReactionNames;
    /**
     * Emits Unit once per tap on the react button.
     */
    private PublishRelay mReactClickUpdates = PublishRelay.create();
    /**
     * Emits the name of each reaction picked in the popover.
     */
    private PublishRelay mOnReactionToggledUpdates = PublishRelay.create();
    private QuickActionView mQuickActionsView;
    private Button mReactBtn;

    public ReactionsFeedCardComponentView(Context context) {
        this(context, null);
    }

    public ReactionsFeedCardComponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attributes and style 0, so init runs once per
     * instance.
     */
    public ReactionsFeedCardComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflates into this frame itself, so the button can only be looked up after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.feed_component_reactions, this, true);
        mReactBtn = (Button) findViewById(R.id.btn_fc_reactions_react);
        mReactBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mReactClickUpdates.call(Unit.INSTANCE);
            }
        });
        initReactionsPopover();
    }

    private void initReactionsPopover() {
        mAvailableReactionNames = new ArrayList<>();
        mQuickActionsView = new QuickActionView(getContext());
        mQuickActionsView.setOnActionItemClickListener(new QuickActionView.OnActionItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String reactionName = mAvailableReactionNames.get(position);
                // The selection is flipped before the name is emitted, so the popover already
                // shows the toggle; the next showAddReactionPopover call overwrites it from the
                // set the presenter supplies.
                boolean isReactionSelected = mQuickActionsView.isActionItemSelected(reactionName);
                // invert current reaction selection state
                mQuickActionsView.setActionItemSelected(reactionName, !isReactionSelected);
                mQuickActionsView.dismiss();
                mOnReactionToggledUpdates.call(reactionName);
            }
        });

        // The list is filled in the same loop and order as addActionItem, which keeps popover
        // positions and list indexes aligned.
        for (Map.Entry<String, Integer> entry : ReactionsContract.REACTION_NAMES_TO_RSC_ID_MAP.entrySet()) {
            String reactionName = entry.getKey();
            int reactionDrawableId = entry.getValue();
            Drawable reactionDrawable = ContextCompat.getDrawable(getContext(), reactionDrawableId);
            QuickActionItem reactionAction = new QuickActionItem(reactionName, reactionDrawable, false, false);
            mQuickActionsView.addActionItem(reactionAction);
            mAvailableReactionNames.add(reactionName);
        }
    }

    @Override
    public Observable<Unit> getAddReactionClickUpdates() {
        return mReactClickUpdates.asObservable();
    }

    @Override
    public Observable<String> onReactionToggledUpdates() {
        return mOnReactionToggledUpdates.asObservable();
    }

    @Override
    public rx.functions.Action1<Set<String>> showAddReactionPopover() {
        return new rx.functions.Action1<Set<String>>() {
            @Override
            public void call(Set<String> activeReactions) {
                // mark each available reaction as selected or not, then show the popover
                for (String availableReactionName : ReactionsContract.REACTION_NAMES_TO_RSC_ID_MAP.keySet()) {
                    // Names in activeReactions that are not keys of the map are ignored, and an
                    // empty set leaves every item unselected.
                    boolean reactionSelected = activeReactions.contains(availableReactionName);
                    mQuickActionsView.setActionItemSelected(availableReactionName, reactionSelected);
                }
                mQuickActionsView.show(mReactBtn);
            }
        };
    }
}

/*
 * Wires a reaction card's view to the host's callbacks: taps on the add button open a popover
 * preselected with the current user's reactions, and each toggled reaction is forwarded with the
 * card's reactions and tracking pixels. Both streams are built in bind from values read once from
 * the model. They are held in one composite subscription that unbind empties, so bind can run
 * again.
 */
package com.elritec.hudroid.feed.cards.components.reactions;

import com.elritec.hudroid.core.mvp.BindableViewPresenter;
import com.elritec.hudroid.feed.models.db.Reactions;

import org.javatuples.Triplet;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

import rx.Subscription;

import rx.functions.Func1;

public class ReactionsFeedCardComponentPresenter extends BindableViewPresenter<ReactionsFeedCardComponentViewContract> {
    /**
     * Cleared rather than unsubscribed in unbind, because a cleared CompositeSubscription still
     * accepts new subscriptions on the next bind.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final ReactionsFeedCardComponentViewModel mModel;

    private ReactionsFeedCardComponentCallbacks mCallbacks;

    public ReactionsFeedCardComponentPresenter(ReactionsFeedCardComponentViewContract view,
                                               ReactionsFeedCardComponentViewModel model,
                                               ReactionsFeedCardComponentCallbacks callbacks) {
        super(view);
        mModel = model;
        mCallbacks = callbacks;
    }

    /**
     * Each toggled name is packed with the reactions and pixel list captured at bind, in the order
     * (reactions, name, pixels); toggling "like" yields Triplet(reactions, "like", pixels).
     */
    private static Subscription onReactionToggledSubscription(ReactionsFeedCardComponentViewContract view,
                                                     ReactionsFeedCardComponentCallbacks callbacks,
                                                     final Reactions reactions,
                                                     final List<String> onReactionTrackingPixels) {
        return view.onReactionToggledUpdates()
            .map(new Func1<String, Triplet>() {
                @Override
                public Triplet call(String reaction) {
                    return Triplet.with(reactions, reaction, onReactionTrackingPixels);
                }
            }).subscribe(callbacks.reactionToggledAct());
    }

    private static Subscription showReactionPopOverOnAddClickedSubscription(ReactionsFeedCardComponentViewContract view,
                                                                   final Reactions reactions) {
        return view.getAddReactionClickUpdates()
            .map(new Func1<Unit, Set<String>>() {
                @Override
                public Set<String> call(Unit unit) {
                    // A missing Reactions object or reaction set falls back to an empty set, so
                    // the popover opens with nothing selected.
                    Set<String> currentUserReactions = (reactions != null && reactions.currentUserReactions != null)
                            ? reactions.currentUserReactions
                            : new HashSet<String>(0);
                    return currentUserReactions;
                }
            }).subscribe(view.showAddReactionPopover());
    }

    @Override
    public void bind() {
        // Read once per bind; later model changes reach the streams only after a rebind.
        final Reactions reactions = mModel.getReactions();
        final List<String> onReactionTrackingPixels = mModel.getOnReactionPixelTrackers();
        mSubscriptions.add(showReactionPopOverOnAddClickedSubscription(view, reactions));
        mSubscriptions.add(onReactionToggledSubscription(view, mCallbacks, reactions, onReactionTrackingPixels));
    }

    @Override
    public void unbind() {
        mSubscriptions.clear();
    }

    @Override
    public void clearView() {
        super.clearView();
        // Dropped so the presenter stops holding the host's callbacks once its view is cleared.
        mCallbacks = null;
    }
}

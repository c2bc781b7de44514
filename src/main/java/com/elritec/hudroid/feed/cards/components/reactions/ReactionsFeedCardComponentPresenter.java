package com.elritec.hudroid.feed.cards.components.reactions;

import com.elritec.hudroid.core.mvp.BindableViewPresenter;
import com.elritec.hudroid.feed.models.db.Reactions;

import dw.d_2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lx.b_2;

import uq.v_2;

import uw.m_2;

import zw.f_2;

/**
 * Connects the add-reaction button and the popover toggles to the card's callbacks. Each bind adds
 * two entries to mSubscriptions, so every bind needs a matching unbind.
 */
public class ReactionsFeedCardComponentPresenter extends BindableViewPresenter<ReactionsFeedCardComponentViewContract> {
    private final b_2 mSubscriptions = new b_2();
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
     * Reactions and pixels are captured when bind runs, so a later change to the model is not seen
     * until the next bind.
     */
    private static m_2 onReactionToggledSubscription(ReactionsFeedCardComponentViewContract view,
                                                     ReactionsFeedCardComponentCallbacks callbacks,
                                                     final Reactions reactions,
                                                     final List<String> onReactionTrackingPixels) {
        return view.onReactionToggledUpdates()
            .Y(new f_2<String, d_2>() {
                @Override
                public d_2 call(String reaction) {
                    return d_2.o(reactions, reaction, onReactionTrackingPixels);
                }
            }).F0(callbacks.reactionToggledAct());
    }

    private static m_2 showReactionPopOverOnAddClickedSubscription(ReactionsFeedCardComponentViewContract view,
                                                                   final Reactions reactions) {
        return view.getAddReactionClickUpdates()
            .Y(new f_2<v_2, Set<String>>() {
                @Override
                public Set<String> call(v_2 unit) {
                    // A null Reactions or a null set becomes an empty set, so the popover opens
                    // with nothing selected and contains() is never called on null.
                    Set<String> currentUserReactions = (reactions != null && reactions.currentUserReactions != null)
                            ? reactions.currentUserReactions
                            : new HashSet<String>(0);
                    return currentUserReactions;
                }
            }).F0(view.showAddReactionPopover());
    }

    @Override
    public void bind() {
        // The model is read once per bind, not on each click.
        final Reactions reactions = mModel.getReactions();
        final List<String> onReactionTrackingPixels = mModel.getOnReactionPixelTrackers();
        mSubscriptions.a(showReactionPopOverOnAddClickedSubscription(view, reactions));
        mSubscriptions.a(onReactionToggledSubscription(view, mCallbacks, reactions, onReactionTrackingPixels));
    }

    @Override
    public void unbind() {
        mSubscriptions.b();
    }

    @Override
    public void clearView() {
        super.clearView();
        // bind must not run after this: onReactionToggledSubscription would call
        // reactionToggledAct on null and throw NullPointerException.
        mCallbacks = null;
    }
}

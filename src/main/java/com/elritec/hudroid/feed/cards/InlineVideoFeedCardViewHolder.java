/*
 * Binds one feed card that shows an inline video, author details, description, reactions and
 * sharing, each driven by its own presenter. A new model or an attach to the window builds and
 * binds the presenters from shared objects held in the inherited state. A detach, or the next
 * model, unbinds and drops them. The presenter list serves both as the set of live presenters and
 * as the bound flag. A darkened-card presenter works through darken, focus and lighten, which fade
 * the container's direct children and toggle touch interception on the root view.
 */
package com.elritec.hudroid.feed.cards;

import android.view.View;
import android.view.ViewGroup;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.R;
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegateViewHolder;
import com.elritec.hudroid.common.rx.DefaultSchedulerProvider;
import com.elritec.hudroid.common.rx.SchedulerProvider;
import com.elritec.hudroid.core.mvp.BindableViewPresenter;
import com.elritec.hudroid.core.views.InterceptTouchFrameLayout;
import com.elritec.hudroid.feed.cards.components.authordetails.AuthorDetailsFeedCardComponentPresenter;
import com.elritec.hudroid.feed.cards.components.authordetails.AuthorDetailsFeedCardComponentView;
import com.elritec.hudroid.feed.cards.components.darkenedcard.DarkenedCardComponentPresenter;
import com.elritec.hudroid.feed.cards.components.darkenedcard.DarkenedCardComponentViewContract;
import com.elritec.hudroid.feed.cards.components.inlinevideo.InlineVideoFeedCardComponentPresenter;
import com.elritec.hudroid.feed.cards.components.inlinevideo.InlineVideoFeedCardComponentView;
import com.elritec.hudroid.feed.cards.components.reactions.ReactionsFeedCardComponentPresenter;
import com.elritec.hudroid.feed.cards.components.reactions.ReactionsFeedCardComponentView;
import com.elritec.hudroid.feed.cards.components.sharing.SharingFeedCardComponentPresenter;
import com.elritec.hudroid.feed.cards.components.sharing.SharingFeedCardComponentView;
import com.elritec.hudroid.feed.cards.components.videodescription.VideoDescriptionFeedCardComponentPresenter;
import com.elritec.hudroid.feed.cards.components.videodescription.VideoDescriptionFeedCardComponentView;
import com.elritec.hudroid.feed.controllers.FeedController;
import com.elritec.hudroid.feed.immersive.ImmersiveFeedLogger;
import com.elritec.hudroid.feed.immersive.ImmersiveFeedState;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.util.AutoPlayable;
import com.elritec.hudroid.util.DefaultNetworkInfoProvider;
import com.elritec.hudroid.util.NetworkInfoProvider;
import com.elritec.hudroid.video.inline.InlinePlayerManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Display a feed card with an inline video player on the display.
 */
public class InlineVideoFeedCardViewHolder
        extends StatefulAdapterDelegateViewHolder<InlineVideoFeedCardViewModel>
        implements AutoPlayable, DarkenedCardComponentViewContract, View.OnAttachStateChangeListener {

    /**
     * Alpha for dimmed children: 0.2 draws them at 20% opacity, and lightening restores 1.0, fully
     * opaque. Both fades run for 300 ms.
     */
    private static final float DARK_ALPHA = 0.2f;
    private static final float LIGHT_ALPHA = 1.0f;
    private static final long DARKEN_LIGHTEN_DURATION_MILLIS = 300;

    /**
     * Presenters in the order they were bound. A non-empty list means the holder is bound, which
     * is what makes repeat calls to bind a no-op.
     */
    private final List<BindableViewPresenter> mPresenters = new ArrayList<>();

    private final ViewGroup mContainer;
    private final ViewGroup mSponsoredViewGroup;

    private final AuthorDetailsFeedCardComponentView mAuthorDetailsView;

    private final InlineVideoFeedCardComponentView mInlineVideoView;

    private final VideoDescriptionFeedCardComponentView mVideoDescriptionView;

    private final ReactionsFeedCardComponentView mReactionsView;

    private final SharingFeedCardComponentView mSharingView;

    @Override
    public void setModel(final InlineVideoFeedCardViewModel model) {
        super.setModel(model);

        /* We're getting a new model, so the presenters need to be rebound. */
        unbind();
        // Unbind has to come first, because bind returns early while the list is non-empty;
        // otherwise the old presenters would keep the previous model.
        bind();
    }

    public InlineVideoFeedCardViewHolder(final View itemView) {
        super(itemView);
        // Attach binds and detach unbinds, so presenters stop listening once the card leaves the
        // window.
        itemView.addOnAttachStateChangeListener(this);

        // Fading in darken, focus and lighten acts only on this container's direct children.
        mContainer = (ViewGroup) itemView.findViewById(
                R.id.container_immersive_feed_video_content);
        mSponsoredViewGroup = (ViewGroup) itemView.findViewById(R.id.fc_layout_sponsored);
        mAuthorDetailsView = (AuthorDetailsFeedCardComponentView) itemView
                .findViewById(R.id.fc_author_details);
        mInlineVideoView = (InlineVideoFeedCardComponentView) itemView
                .findViewById(R.id.fc_inline_video);
        mVideoDescriptionView = (VideoDescriptionFeedCardComponentView) itemView
                .findViewById(R.id.fc_video_description);
        mReactionsView = (ReactionsFeedCardComponentView) itemView
                .findViewById(R.id.fc_reactions);
        mSharingView = (SharingFeedCardComponentView) itemView.findViewById(R.id.fc_sharing);
    }

    /**
     * Bind presenters to the view. This registers for events using whatever model and state currently exist.
     */
    private void bind() {
        // Don't try to bind if we're already bound
        if (!mPresenters.isEmpty()) {
            return;
        }

        // Get some stuff out of the state
        final InlinePlayerManager inlinePlayerManager = state.getOrThrow(InlinePlayerManager.class);
        final ImmersiveFeedState immersiveFeedState = state.getOrThrow(ImmersiveFeedState.class);
        final ImmersiveFeedLogger feedLogger = state.getOrThrow(ImmersiveFeedLogger.class);
        // The scheduler, network and feed service are looked up with their concrete classes as
        // keys, even though they are assigned to interface types.
        final SchedulerProvider schedulerProvider = state.getOrThrow(DefaultSchedulerProvider.class);
        final NetworkInfoProvider networkInfoProvider = state.getOrThrow(DefaultNetworkInfoProvider.class);
        final FeedServiceApi feedService = state.getOrThrow(FeedController.class);
        final User currentUser = state.getOrThrow(User.class);

        // Read once per bind and handed to four presenters, which see a new position only after an
        // unbind and a fresh bind.
        final int position = getAdapterPosition();

        // Determine whether we need to add the sponsored treatment to this card.
        final boolean isSponsored = model.isSponsored();
        // GONE rather than INVISIBLE, so a non-sponsored card reserves no space for the sponsored
        // layout.
        mSponsoredViewGroup.setVisibility(isSponsored ? View.VISIBLE : View.GONE);

        bindPresenter(new AuthorDetailsFeedCardComponentPresenter(mAuthorDetailsView, model, immersiveFeedState, feedService, networkInfoProvider, position));

        bindPresenter(new InlineVideoFeedCardComponentPresenter(mInlineVideoView, inlinePlayerManager,
                model, immersiveFeedState, feedLogger, schedulerProvider, position));

        bindPresenter(new VideoDescriptionFeedCardComponentPresenter(mVideoDescriptionView, model, immersiveFeedState));

        bindPresenter(new ReactionsFeedCardComponentPresenter(mReactionsView, model, immersiveFeedState));

        bindPresenter(new SharingFeedCardComponentPresenter(mSharingView, model, immersiveFeedState,
                position));

        // This holder is passed as the presenter's view and is reached through darken, focus and
        // lighten. This presenter is the only one that gets no model.
        bindPresenter(new DarkenedCardComponentPresenter(this, immersiveFeedState,
                schedulerProvider, position));
    }

    private void bindPresenter(BindableViewPresenter presenter) {
        // Bound before it is recorded; unbind later walks the list in this same order.
        presenter.bind();
        mPresenters.add(presenter);
    }

    /**
     * Dim all of the views in the viewholder except the ignored ones.
     */
    private void darkenView(boolean animate, View... ignoredViews) {
        // Ignored views are matched against direct children only, so a view nested deeper can
        // never be exempted on its own.
        for(int i=0; i<mContainer.getChildCount(); i++) {
            final View child = mContainer.getChildAt(i);
            if (!ignoreChild(child, ignoredViews)) {
                if(animate) {
                    // Fades from the child's current alpha to 0.2 over 300 ms; the non-animated
                    // path sets 0.2 at once.
                    child.animate()
                            .alpha(DARK_ALPHA)
                            .setDuration(DARKEN_LIGHTEN_DURATION_MILLIS);
                } else {
                    child.setAlpha(DARK_ALPHA);
                }
            }
        }
    }

    private boolean ignoreChild(View child, View... ignoredViews) {
        for(View ignoredView : ignoredViews) {
            // Compared by reference, not equals. With no ignored views, nothing matches and every
            // child is faded.
            if(child == ignoredView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Light up all the views in the viewholder.
     */
    private void lightenView(boolean animate, View... ignoredViews) {
        // Only lighten calls this, and it passes no ignored views, so every direct child returns
        // to full opacity, including those dimmed by focus.
        for(int i=0; i<mContainer.getChildCount(); i++) {
            final View child = mContainer.getChildAt(i);
            if (!ignoreChild(child, ignoredViews)) {
                if(animate) {
                    child.animate()
                            .alpha(LIGHT_ALPHA)
                            .setDuration(DARKEN_LIGHTEN_DURATION_MILLIS);
                }
                else {
                    child.setAlpha(LIGHT_ALPHA);
                }
            }
        }
    }

    /**
     * Inverted: disabling turns touch interception on and enabling turns it off. The item's root
     * view must be an InterceptTouchFrameLayout, or the cast fails.
     */
    private void setViewEnabled(boolean enabled) {
        ((InterceptTouchFrameLayout)itemView).setInterceptTouch(!enabled);
    }

    /**
     * Unbind all of the presenters from this view. This stops them from listening to events.
     */
    private void unbind() {
        // Each presenter is unbound and then has its view cleared; an empty list does nothing.
        for (BindableViewPresenter presenter : mPresenters) {
            presenter.unbind();
            presenter.clearView();
        }
        // Clearing marks the holder as unbound, so the next bind builds fresh presenters against
        // the current model.
        mPresenters.clear();
    }

    /**
     * Action to darken this viewholder.
     */
    @Override
    public Action1 darken() {
        // The argument is cast to Boolean, so callers must pass one; true animates the fade. Touch
        // interception is switched on before dimming.
        return (animate) -> {
            setViewEnabled(false);
            darkenView((Boolean) animate);
        };
    }

    /**
     * Action to darken all but the Inline Video of this viewholder.
     */
    @Override
    public Action1 focus() {
        // Ignores its argument, always animates and leaves touch handling as it is, dimming every
        // child except the inline video view.
        return (unused) -> {
            darkenView(true, mInlineVideoView);
        };
    }

    /**
     * Return the player view.
     */
    @Override
    public View getPlayerView() {
        return mInlineVideoView;
    }

    /**
     * Action to lighten this viewholder.
     */
    @Override
    public Action1 lighten() {
        // Mirrors darken: touch interception is switched off, then the children return to 1.0,
        // animated when the Boolean argument is true.
        return (animate) -> {
            setViewEnabled(true);
            lightenView((Boolean) animate);
        };
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // If setModel has already bound the presenters, the empty-list guard in bind makes this a
        // no-op.
        bind();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Drops the presenters while the card is off the window; reattaching rebuilds them through
        // bind.
        unbind();
    }
}

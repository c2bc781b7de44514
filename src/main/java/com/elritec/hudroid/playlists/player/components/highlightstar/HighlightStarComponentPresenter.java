/*
 * Player component that pauses playback whenever the highlight star view reports a click, while
 * the component is bound to a controller. Its subscription lives in one CompositeSubscription that
 * onUnbind clears.
 */
package com.elritec.hudroid.playlists.player.components.highlightstar;

import com.elritec.legacy_playback.ui.components.Component;
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController;

import rx.subscriptions.CompositeSubscription;

public class HighlightStarComponentPresenter implements Component {

    private CompositeSubscription mCompositeSubscription;

    private HighlightStarComponentContract.View mView;

    public HighlightStarComponentPresenter(HighlightStarComponentContract.View view) {
        mCompositeSubscription = new CompositeSubscription();
        mView = view;
    }

    @Override
    public void onBind(VideoPlayerController controller) {
        mCompositeSubscription.add(mView.clickHighlight().subscribe(click -> {
            controller.pause();
        }));
    }

    @Override
    public void onUnbind(VideoPlayerController controller) {
        // clear() unsubscribes but leaves the composite usable, so a later onBind can add a fresh
        // subscription.
        mCompositeSubscription.clear();
    }
}

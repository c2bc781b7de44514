package com.elritec.hudroid.playlists.player.components.highlightstar;

import com.elritec.legacy_playback.ui.components.Component;
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController;

import lx.b_2;

/**
 * Pauses the bound player whenever the highlight star is clicked.
 */
public class HighlightStarComponentPresenter implements Component {

    private b_2 mCompositeSubscription;

    private HighlightStarComponentContract.View mView;

    public HighlightStarComponentPresenter(HighlightStarComponentContract.View view) {
        mCompositeSubscription = new b_2();
        mView = view;
    }

    @Override
    public void onBind(VideoPlayerController controller) {
        // Each bind adds a subscription and onUnbind clears them all, so binds and unbinds must
        // pair up.
        mCompositeSubscription.a(mView.clickHighlight().F0(click -> {
            controller.pause();
        }));
    }

    @Override
    public void onUnbind(VideoPlayerController controller) {
        // Dropping the click subscription stops clicks from pausing a controller that is no longer
        // bound.
        mCompositeSubscription.b();
    }
}

/*
 * Drives the card's thumbnail visibility from the player's playback-state stream, through the view
 * contract given at construction. It touches only the thumbnail and leaves the play placeholder
 * and controls to other callers. It holds one subscription for each bind.
 */
package com.elritec.hudroid.feed.cards.components.inlinevideo;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

public class VideoStateThumbnailPreviewComponentPresenter implements Component {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    
    private final InlineVideoFeedCardComponentViewContract mView;

    public VideoStateThumbnailPreviewComponentPresenter(InlineVideoFeedCardComponentViewContract view) {
        mView = view;
    }

    @Override
    public void onBind(VideoPlayerActionController controller) {
        // Shown at bind, until the first playback state arrives.
        mView.showThumbnail().call(Unit.INSTANCE);

        mSubscriptions.add(controller.getPlaybackStateObs().subscribe(new rx.functions.Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // The four listed states show the thumbnail, and any other state, such as PLAYING,
                // hides it; a repeated state just re-runs the same action.
                switch (playbackState) {
                    case PREPARING:
                    case BUFFERING:
                    case IDLE:
                    case ENDED:
                        mView.showThumbnail().call(Unit.INSTANCE);
                        break;

                    default:
                        mView.hideThumbnail().call(Unit.INSTANCE);
                        break;
                }
            }
        }));
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        // Stops listening but leaves the thumbnail as the last state set it; the view's unbind
        // shows it again.
        mSubscriptions.clear();
    }
}

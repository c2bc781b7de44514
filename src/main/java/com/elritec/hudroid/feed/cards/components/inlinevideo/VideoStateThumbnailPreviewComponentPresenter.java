package com.elritec.hudroid.feed.cards.components.inlinevideo;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import lx.b_2;

import uq.v_2;

/**
 * Keeps the thumbnail over the player whenever no frames are showing.
 */
public class VideoStateThumbnailPreviewComponentPresenter implements Component {

    private final b_2 mSubscriptions = new b_2();
    
    private final InlineVideoFeedCardComponentViewContract mView;

    public VideoStateThumbnailPreviewComponentPresenter(InlineVideoFeedCardComponentViewContract view) {
        mView = view;
    }

    @Override
    public void onBind(VideoPlayerActionController controller) {
        // Hidden at bind, until the first playback state arrives.
        mView.hideThumbnail().call(v_2.a);

        mSubscriptions.a(controller.getPlaybackStateObs().F0(new zw.b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                // The thumbnail covers the player while it is preparing, buffering, idle or ended.
                // Any other state reveals the video.
                switch (playbackState) {
                    case PREPARING:
                    case BUFFERING:
                    case IDLE:
                    case ENDED:
                        mView.showThumbnail().call(v_2.a);
                        break;

                    default:
                        mView.hideThumbnail().call(v_2.a);
                        break;
                }
            }
        }));
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        // Dropping the subscriptions stops an old player's states from toggling the thumbnail
        // after the card is rebound.
        mSubscriptions.b();
    }
}

package com.elritec.hudroid.video.inline;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import lx.b_2;

import uq.v_2;

import yf.t_2;

public class InlineThumbnailPreviewComponentPresenter implements Component {
    private final InlineThumbnailPreviewComponentViewContract mView;
    private final String mThumbnailUrl;
    private final b_2 mSubscriptions = new b_2();


    public InlineThumbnailPreviewComponentPresenter(InlineThumbnailPreviewComponentViewContract view, String thumbnailUrl){
        mView = view;
        mThumbnailUrl = thumbnailUrl;
    }

    @Override
    public void onBind(VideoPlayerActionController playerActionController) {
        // When t_2.a(mThumbnailUrl) holds, onBind returns before hiding or subscribing, so the
        // view keeps its current visibility.
        if(t_2.a(mThumbnailUrl)) {
            return;
        }
        //Hide by default
        mView.hideThumbnail().call(v_2.a);
        mSubscriptions.a(playerActionController.getPlaybackStateObs()
                .F0(new zw.b_2<PlaybackCallback.PlaybackState>() {
                    @Override
                    public void call(PlaybackCallback.PlaybackState state) {
                        // PREPARING, BUFFERING and IDLE show the thumbnail; every other state,
                        // including PLAYING and ENDED, hides it.
                        switch(state){
                            case PREPARING:
                            case BUFFERING:
                            case IDLE:
                                // The image is requested again each time one of these states
                                // arrives.
                                mView.showThumbnail().call(mThumbnailUrl);
                                break;
                            default:
                                mView.hideThumbnail().call(v_2.a);
                        }
                    }
                }));
    }

    @Override
    public void onUnbind(VideoPlayerActionController playerActionController) {
        mSubscriptions.b();
    }
}

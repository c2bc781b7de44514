/*
 * Drives thumbnail visibility from the player's playback state through the view contract. When a
 * URL is present, onBind hides the thumbnail, then subscribes to playback states: PREPARING,
 * BUFFERING and IDLE show it with the URL, and every other state hides it. onUnbind drops that
 * subscription, so the view keeps whatever visibility it last had.
 */
package com.elritec.hudroid.video.inline;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

import com.google.common.base.Strings;

public class InlineThumbnailPreviewComponentPresenter implements Component {
    private final InlineThumbnailPreviewComponentViewContract mView;
    private final String mThumbnailUrl;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();


    public InlineThumbnailPreviewComponentPresenter(InlineThumbnailPreviewComponentViewContract view, String thumbnailUrl){
        mView = view;
        mThumbnailUrl = thumbnailUrl;
    }

    @Override
    public void onBind(VideoPlayerActionController playerActionController) {
        // When Strings.isNullOrEmpty(mThumbnailUrl) holds, onBind returns before hiding or subscribing, so the
        // view keeps its current visibility.
        if(Strings.isNullOrEmpty(mThumbnailUrl)) {
            return;
        }
        //Hide by default
        mView.hideThumbnail().call(Unit.INSTANCE);
        mSubscriptions.add(playerActionController.getPlaybackStateObs()
                .subscribe(new rx.functions.Action1<PlaybackCallback.PlaybackState>() {
                    @Override
                    public void call(PlaybackCallback.PlaybackState state) {
                        // For example, PREPARING then PLAYING shows the image and then removes it;
                        // a later BUFFERING shows it again with the same URL, which triggers
                        // another load through the view.
                        switch(state){
                            case PREPARING:
                            case BUFFERING:
                            case IDLE:
                                mView.showThumbnail().call(mThumbnailUrl);
                                break;
                            default:
                                mView.hideThumbnail().call(Unit.INSTANCE);
                        }
                    }
                }));
    }

    @Override
    public void onUnbind(VideoPlayerActionController playerActionController) {
        // After this, playback state changes no longer reach the view; the holder stays usable, so
        // a later onBind can subscribe again.
        mSubscriptions.clear();
    }
}

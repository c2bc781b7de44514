/*
 * Connects a player view to a VideoPlayerActionController while bound. On bind it marks playback
 * as foregrounded, asks the view to attach its surface listener and subscribes three streams:
 * surface-set updates go to the controller's setSurface action, surface-created updates run its
 * initVideo action, and video size changes become an aspect ratio for the view. onUnbind reverses
 * each step: it marks playback as backgrounded, detaches the listener and clears the
 * subscriptions.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.player;

import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoSizeChanged;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

import rx.functions.Func1;

public class PlayerComponentPresenter implements Component {

    private PlayerComponentContract.View mView;

    /**
     * Holds the subscriptions of the current bind. clear() in onUnbind unsubscribes them but keeps
     * the composite usable for the next onBind.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public PlayerComponentPresenter(PlayerComponentContract.View view) {
        mView = view;
    }

    private Subscription getSurfaceCreatedSubscription(
            PlayerComponentContract.View view, VideoPlayerActionController videoManager) {
        // initVideo runs as a side effect of each emission. The empty subscribe() only keeps the
        // chain live.
        return view.getSurfaceCreatedUpdates()
                .doOnNext(videoManager.initVideo())
                .subscribe();
    }

    private Subscription getSurfaceSetSubscription(
            PlayerComponentContract.View view, VideoPlayerActionController videoManager) {
        return view.getSurfaceSetUpdates()
                .subscribe(videoManager.setSurface());
    }

    private Subscription getVideoSizeChangeSubscription(
            PlayerComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        // Size changes move to the main-thread scheduler before they reach the view, since they
        // end by setting the video frame's aspect ratio.
        return videoPlayerActionController.getVideoSizeChangedObs()
                .observeOn(videoPlayerActionController.provideMainThreadScheduler())
                .map(mapToAspectRatio())
                .subscribe(view.setAspectRatio());
    }

    private Func1 mapToAspectRatio() {
        return new Func1<VideoSizeChanged, Float>() {
            @Override
            public Float call(VideoSizeChanged data) {
                // The display aspect ratio is width times pixel aspect ratio over height, e.g.
                // 1920 x 1.0 / 1080 ≈ 1.78. A zero height yields 1 instead of dividing by zero.
                return data.height == 0 ?
                        1 : (data.width * data.pixelWidthAspectRatio) / data.height;
            }
        };
    }

    private void setBackgrounded(boolean isBackgrounded, VideoPlayerActionController videoPlayerActionController) {
        videoPlayerActionController.setBackgrounded().call(isBackgrounded);
    }

    @Override
    public void onBind(VideoPlayerActionController videoPlayerActionController) {
        setBackgrounded(false, videoPlayerActionController);
        // The view's action ignores its argument, so null is passed.
        mView.addSurfaceCallback().call(null);

        mSubscriptions.add(getSurfaceSetSubscription(mView, videoPlayerActionController));
        mSubscriptions.add(getSurfaceCreatedSubscription(mView, videoPlayerActionController));
        mSubscriptions.add(getVideoSizeChangeSubscription(mView, videoPlayerActionController));
    }

    @Override
    public void onUnbind(VideoPlayerActionController videoPlayerActionController) {
        setBackgrounded(true, videoPlayerActionController);
        mView.removeSurfaceCallback().call(null);

        mSubscriptions.clear();
    }

}

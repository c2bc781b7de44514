package com.elritec.legacy_playback.ui.deprecated.components.common.player;

import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoSizeChanged;

import lx.b_2;

import uw.m_2;

import zw.f_2;

public class PlayerComponentPresenter implements Component {

    private PlayerComponentContract.View mView;

    private b_2 mSubscriptions = new b_2();

    public PlayerComponentPresenter(PlayerComponentContract.View view) {
        mView = view;
    }

    /**
     * The video manager's initVideo action is applied to each surface-created event from the view.
     */
    private m_2 getSurfaceCreatedSubscription(
            PlayerComponentContract.View view, VideoPlayerActionController videoManager) {
        return view.getSurfaceCreatedUpdates()
                .D(videoManager.initVideo())
                .C0();
    }

    private m_2 getSurfaceSetSubscription(
            PlayerComponentContract.View view, VideoPlayerActionController videoManager) {
        return view.getSurfaceSetUpdates()
                .F0(videoManager.setSurface());
    }

    private m_2 getVideoSizeChangeSubscription(
            PlayerComponentContract.View view, VideoPlayerActionController videoPlayerActionController) {
        return videoPlayerActionController.getVideoSizeChangedObs()
                .d0(videoPlayerActionController.provideMainThreadScheduler())
                .Y(mapToAspectRatio())
                .F0(view.setAspectRatio());
    }

    /**
     * Works out the width-to-height ratio after scaling the width by the pixel aspect. For
     * example, 1920 × 1.0 / 1080 ≈ 1.78. A zero height gives 1 instead of dividing by zero.
     */
    private f_2 mapToAspectRatio() {
        return new f_2<VideoSizeChanged, Float>() {
            @Override
            public Float call(VideoSizeChanged data) {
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
        // The player is marked as foreground and the surface listener is attached before any
        // subscription is made.
        setBackgrounded(false, videoPlayerActionController);
        mView.addSurfaceCallback().call(null);

        // All three subscriptions go into one container so that onUnbind can clear them together.
        mSubscriptions.a(getSurfaceSetSubscription(mView, videoPlayerActionController));
        mSubscriptions.a(getSurfaceCreatedSubscription(mView, videoPlayerActionController));
        mSubscriptions.a(getVideoSizeChangeSubscription(mView, videoPlayerActionController));
    }

    @Override
    public void onUnbind(VideoPlayerActionController videoPlayerActionController) {
        // Undoes onBind: the player is backgrounded, the listener is detached and every
        // subscription is cleared.
        setBackgrounded(true, videoPlayerActionController);
        mView.removeSurfaceCallback().call(null);

        mSubscriptions.b();
    }

}

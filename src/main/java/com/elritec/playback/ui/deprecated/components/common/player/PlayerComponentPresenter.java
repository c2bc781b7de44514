/*
 * Connects a PlayerComponentContract.View to a VideoPlayerActionController for as long as it is
 * bound. onBind clears the controller's backgrounded state, attaches the view's surface listener
 * and adds three results to mSubscriptions. onUnbind undoes this in the same order: it sets
 * backgrounded, removes the listener and calls b() on the holder. The view's surface-set and
 * surface-created updates are passed to the controller's setSurface and initVideo. The
 * controller's video-size changes are mapped to an aspect ratio and handed to the view.
 */
package com.elritec.playback.ui.deprecated.components.common.player;

import com.elritec.playback.ui.deprecated.external.Component;
import com.elritec.playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.playback.ui.deprecated.internal.model.VideoSizeChanged;

import o.m_2;
import o.p.f_2;
import o.w.b_2;

public class PlayerComponentPresenter implements Component {
    private b_2 mSubscriptions;
    private PlayerComponentContract.View mView;

    public PlayerComponentPresenter(PlayerComponentContract.View view) {
        mSubscriptions = new b_2();
        mView = view;
    }

    private m_2 getSurfaceCreatedSubscription(PlayerComponentContract.View view, VideoPlayerActionController controller) {
        return view.getSurfaceCreatedUpdates()
                   .E(controller.initVideo())
                   .D0();
    }

    private m_2 getSurfaceSetSubscription(PlayerComponentContract.View view, VideoPlayerActionController controller) {
        return view.getSurfaceSetUpdates()
                   .G0(controller.setSurface());
    }

    private m_2 getVideoSizeChangeSubscription(PlayerComponentContract.View view, VideoPlayerActionController controller) {
        return controller.getVideoSizeChangedObs()
                         .e0(controller.provideMainThreadScheduler())
                         .Z(mapToAspectRatio())
                         .G0(view.setAspectRatio());
    }

    private f_2<VideoSizeChanged, Float> mapToAspectRatio() {
        return new f_2<VideoSizeChanged, Float>() {
            @Override
            public Float call(VideoSizeChanged videoSizeChanged) {
                // The ratio is the width scaled by the pixel aspect ratio, divided by the height.
                // For example, 1920 × 1.0 / 1080 ≈ 1.78. A zero height yields 1 instead of
                // dividing by zero.
                return videoSizeChanged.height == 0 ? 1 : ((videoSizeChanged.width * videoSizeChanged.pixelWidthAspectRatio) / (float) videoSizeChanged.height);
            }
        };
    }

    private void setBackgrounded(boolean isBackgrounded, VideoPlayerActionController controller) {
        controller.setBackgrounded()
                  .call(isBackgrounded);
    }

    @Override
    public void onBind(VideoPlayerActionController controller) {
        // The controller is told it is in the foreground before the listener is attached and the
        // surface updates are wired.
        setBackgrounded(false, controller);
        mView.addSurfaceCallback()
             .call(null);
        // onUnbind calls b() once on this same holder, so onBind and onUnbind are expected to
        // alternate. A second onBind without an onUnbind in between adds three more entries.
        mSubscriptions.a(getSurfaceSetSubscription(mView, controller));
        mSubscriptions.a(getSurfaceCreatedSubscription(mView, controller));
        mSubscriptions.a(getVideoSizeChangeSubscription(mView, controller));
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        // Mirrors onBind step for step, with the flag inverted and the listener detached before
        // the holder is cleared.
        setBackgrounded(true, controller);
        mView.removeSurfaceCallback()
             .call(null);
        mSubscriptions.b();
    }
}

package com.elritec.hudroid.highlighteditor.components.videooverlay.resting;

import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import lx.b_2;

public class RestingStateHeadlessComponent implements Component {

    private final b_2 mSubscriptions = new b_2();

    @Override
    public void onBind(final VideoPlayerActionController controller) {
        // Wires controller.pauseVideo() to the video info stream through
        // VideoPlayerStateUtil.videoLoaded(). The handle goes into mSubscriptions so onUnbind can
        // end it.
        mSubscriptions.a(controller.getVideoInfoObs()
                .I(VideoPlayerStateUtil.videoLoaded())
                .J()
                .F0(controller.pauseVideo()));
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        mSubscriptions.unsubscribe();
    }
}

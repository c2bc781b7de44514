package com.elritec.legacy_playback.ui.deprecated.components.common.touchoverlay;

import rx.Observable;

public interface TouchOverlayComponentContract {

    interface View {

        /**
         * Emits once for every touch on the overlay.
         */
        Observable getTouchUpdates();

    }

}

package com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay;

import zw.b_2;

public interface PlayerOverlayComponentContract {

    /**
     * The actions ignore their argument. Only the call itself changes visibility.
     */
    interface View {

        <T> b_2 showOverlay();

        <T> b_2 hideOverlay();

    }

}

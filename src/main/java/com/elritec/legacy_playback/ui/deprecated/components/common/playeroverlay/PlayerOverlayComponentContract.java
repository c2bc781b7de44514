/*
 * Declares the show and hide overlay actions that the overlay presenter invokes.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay;

import rx.functions.Action1;

public interface PlayerOverlayComponentContract {

    interface View {

        <T> Action1 showOverlay();

        <T> Action1 hideOverlay();

    }

}

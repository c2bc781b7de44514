/*
 * Declares the show and hide callbacks that the overlay presenter invokes.
 */
package com.elritec.playback.ui.deprecated.components.common.playeroverlay;

import o.p.b_2;

public interface PlayerOverlayComponentContract {
    interface View {
        <T> b_2<T> hideOverlay();
        <T> b_2<T> showOverlay();
   }
}

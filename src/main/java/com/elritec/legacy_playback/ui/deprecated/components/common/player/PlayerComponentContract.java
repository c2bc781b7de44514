package com.elritec.legacy_playback.ui.deprecated.components.common.player;

import uw.f_2;

import zw.b_2;

/**
 * Contract between PlayerComponentPresenter and the view that owns the TextureView. The presenter
 * reaches the surface and the aspect ratio only through these accessors.
 */
public interface PlayerComponentContract {
    interface View {

        /**
         * Shows an event stream for creating surfaces.
         * Keeps the logic to find the surface in the View.
         */
        f_2 getSurfaceCreatedUpdates();

        /**
         * Gets the set surface updates. Emits the current surface, or null once it is destroyed.
         */
        f_2 getSurfaceSetUpdates();

        /**
         * Returns an action that attaches the surface callback.
         */
        <T> b_2 addSurfaceCallback();

        /**
         * Removes any surface callback observation that is currently there.
         */
        <T> b_2 removeSurfaceCallback();

        /**
         * Sets the aspectRatio on the given view.
         */
        b_2 setAspectRatio();
    }
}

package com.elritec.legacy_playback.ui.deprecated.components.common.player;

import rx.Observable;

import rx.functions.Action1;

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
        Observable getSurfaceCreatedUpdates();

        /**
         * Gets the set surface updates. Emits the current surface, or null once it is destroyed.
         */
        Observable getSurfaceSetUpdates();

        /**
         * Returns an action that attaches the surface callback.
         */
        <T> Action1 addSurfaceCallback();

        /**
         * Removes any surface callback observation that is currently there.
         */
        <T> Action1 removeSurfaceCallback();

        /**
         * Sets the aspectRatio on the given view.
         */
        Action1 setAspectRatio();
    }
}

package com.elritec.playback.ui.deprecated.external;

import com.elritec.playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

/**
 * The intended usage for a Component is to listen to changes in the player and update the UI
 * independently of a View or Presenter.
 * <p>
 * For example, if there are 2 clips this should provide a way to forward and reverse.
 * You could then bind the Skip Forward and Skip Reverse buttons to update as needed based on if
 * there are additional clips to travel between.
 */
public interface Component {

    /**
     * Paired with onUnbind. Whatever a Component sets up with the controller here should be
     * released there.
     */
    void onBind(VideoPlayerActionController playerActionController);
    void onUnbind(VideoPlayerActionController playerActionController);
}

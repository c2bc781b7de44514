package com.elritec.legacy_playback.ui.deprecated.external;

import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

/**
 * Represents a component and it's bind and unbind lifecycle
 */
public interface Component {

    /**
     * Called when the component gets bound to the PlayerComponentView.
     */
    void onBind(VideoPlayerActionController actionController);

    /**
     * Called when the component gets unbound.
     */
    void onUnbind(VideoPlayerActionController actionController);
}

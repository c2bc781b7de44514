package com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay;

import java.io.File;

import reactive.Observable;

import callback.ActionCallback;

/**
 * Interface for the BoxedBasicTextOverlayComponentView
 */
public interface BoxedBasicTextOverlayComponentViewContract {
    Observable getTextUpdates();

    ActionCallback loadTextOverlayViewModel();

    ActionCallback setViewAspectRatio();

    /**
     * Call this first; until it has run, models passed to loadTextOverlayViewModel are ignored.
     */
    ActionCallback setupOverlay(File localAssetsDir);
}

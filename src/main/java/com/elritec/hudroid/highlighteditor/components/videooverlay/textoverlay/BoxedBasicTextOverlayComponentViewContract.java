/*
 * Actions and a stream that a caller uses to drive the boxed text overlay view and receive its
 * text updates.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay;

import java.io.File;

import rx.Observable;

import rx.functions.Action1;

/**
 * Interface for the BoxedBasicTextOverlayComponentView
 */
public interface BoxedBasicTextOverlayComponentViewContract {
    Observable getTextUpdates();

    Action1 loadTextOverlayViewModel();

    Action1 setViewAspectRatio();

    Action1 setupOverlay(File localAssetsDir);
}

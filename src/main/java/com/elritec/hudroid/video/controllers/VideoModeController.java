/*
 * Keeps the current overlay toggle mode, which starts as full overlays, and posts a
 * VideoToggleChangedEvent on the injected EventBus each time the mode is set or flipped to its
 * other mode.
 */
package com.elritec.hudroid.video.controllers;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.highlights.ToggleMode;
import com.elritec.hudroid.video.events.VideoToggleChangedEvent;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

public class VideoModeController {

    private final Lazy<EventBus> mEventBus;
    private ToggleMode mToggleMode;

    public VideoModeController() {
        mEventBus = Injections.inject(EventBus.class);
        mToggleMode = ToggleMode.MODE_FULL_OVERLAYS;
    }

    /**
     * This posts even when the mode is unchanged, so listeners get one event per call.
     */
    public void setToggleMode(ToggleMode mode) {
        mToggleMode = mode;
        mEventBus.getValue().post(new VideoToggleChangedEvent(mToggleMode));
    }

    public void toggleOverlayMode() {
        setToggleMode(mToggleMode.getOtherMode());
    }
}

package com.elritec.hudroid.video.views;

/**
 * A callback that notifies clients when the trimming bar starts and stops
 * being touched.
 */
public interface ClipTrimmingBarListener {
    void onStartTrackingTouch(ClipTrimmingBar ClipTrimmingBar);
    /**
     * flagType is the flag held during the gesture: MIN_FLAG, MAX_FLAG or NO_FLAG.
     */
    void onStopTrackingTouch(ClipTrimmingBar ClipTrimmingBar, int flagType);
}

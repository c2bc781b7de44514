package com.elritec.hudroid.video.events;

import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipAngle;

import java.util.List;

/**
 * Notify listeners that we've swapped in a new ready to view clip to display.
 */
public class PlayingClipDataEvent {
    public final Clip clip;
    public final ClipAngle clipAngle;
    /**
     * Only the reference is final; the caller's list is not copied, so later changes to it show
     * here.
     */
    public final List<String> displayColumns;

    public PlayingClipDataEvent(Clip clip, ClipAngle clipAngle, List<String> displayColumns) {
        this.clip = clip;
        this.clipAngle = clipAngle;
        this.displayColumns = displayColumns;
    }
}

/*
 * Lists the origins a video can be tagged with, Unknown included.
 */
package com.elritec.base.models.video.logging;

public enum VideoOrigin {
    Unknown,
    Feed,
    UserTimeline,
    VideoPage,
    Highlights,
    ImmersiveExperience;
}

/*
 * Contract InlinePlayerManager drives: bind to content and a model of type M, then pause, resume,
 * unbind.
 */
package com.elritec.hudroid.video.inline;

import android.app.Activity;

import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

public interface InlinePlayer<M> {
    void bind(Activity activity, int trackingId, long playlogThreshold, VideoPlayerContent content, M model);
    void pause();
    void resume();
    void unbind();
}

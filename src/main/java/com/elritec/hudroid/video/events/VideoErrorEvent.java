/*
 * Describes a playback failure in one VideoPlayerView, either as an error type with an extra code
 * or as a Throwable. Context ids are filled in afterwards. gatherExtraData reads the current clip,
 * playlist and highlight reel from a VideoManagerService, and attachExtraData copies them into an
 * analytics map. gatherExtraData must run first, or the map receives nulls.
 */
package com.elritec.hudroid.video.events;

import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.hudroid.core.models.HighlightParams;
import com.elritec.hudroid.highlights.models.Highlight;
import com.elritec.hudroid.video.services.VideoManagerService;
import com.elritec.hudroid.video.views.VideoPlayerView;

import java.util.Map;

public class VideoErrorEvent extends BaseVideoEvent {

    public final int errorType;
    public final int extraCode;
    public final Throwable throwable;

    public String clipId;
    public String playlistId;
    public String highlightReelId;

    public VideoErrorEvent(VideoPlayerView videoView, int errorType, int extraCode) {
        super(videoView);
        this.errorType = errorType;
        this.extraCode = extraCode;
        this.throwable = null;
    }

    /**
     * This is the Throwable form; -1 in both codes marks that no numeric error was supplied.
     */
    public VideoErrorEvent(VideoPlayerView videoView, Throwable throwable) {
        super(videoView);
        this.throwable = throwable;
        this.errorType = -1;
        this.extraCode = -1;
    }

    /**
     * Writes all three keys, with null for any id still unset.
     */
    public void attachExtraData(Map<String, Object> analyticsMap) {
        analyticsMap.put("Clip",         clipId);
        analyticsMap.put("Playlist",     playlistId);
        analyticsMap.put("HighlightReel", highlightReelId);
    }

    public void gatherExtraData(VideoManagerService videoManagerService) {
        if (videoManagerService == null) {
            return;
        }

        Clip currentClip = videoManagerService.getCurrentClip();
        clipId = currentClip != null ? currentClip.clipId : null;

        playlistId = videoManagerService.getPlaylistId();

        Object highlightObject = videoManagerService.getHighlight();
        // Either highlight form is accepted; any other object, or null, leaves highlightReelId
        // unchanged.
        if (highlightObject instanceof Highlight) {
            highlightReelId = ((Highlight) highlightObject).reelId;
        } else if (highlightObject instanceof HighlightParams) {
            highlightReelId = ((HighlightParams) highlightObject).reelId;
        }
    }
}

/*
 * Holds at most one listener of each of four callback kinds for a player, and each slot starts
 * null. A setter overwrites its slot, and passing null clears it. A getter returns whatever is
 * stored, which may be null. The has methods only test a slot for null, so callers such as the
 * event listeners call has before get and skip the notification when nothing is registered.
 */
package com.elritec.playback.core.callbacks;

public class CallbackManager {
    private ClosedCaptionCallback mClosedCaptionCallback;
    private ErrorCallback mErrorCallback;
    private InformationalCallback mInformationCallback;
    private PlaybackCallback mPlaybackCallback;

    public ClosedCaptionCallback getClosedCaptionCallback() {
        return mClosedCaptionCallback;
    }

    public ErrorCallback getErrorCallback() {
        return mErrorCallback;
    }

    public InformationalCallback getInformationCallback() {
        return mInformationCallback;
    }

    public PlaybackCallback getPlaybackCallback() {
        return mPlaybackCallback;
    }

    public boolean hasClosedCaptionCallback() {
        return mClosedCaptionCallback != null;
    }

    public boolean hasErrorCallback() {
        return mErrorCallback != null;
    }

    public boolean hasInformationCallback() {
        return mInformationCallback != null;
    }

    /**
     * Tests the playback callback slot, which is the one getPlaybackCallback returns.
     */
    public boolean hasPlayerCallback() {
        return mPlaybackCallback != null;
    }

    public void setClosedCaptionCallback(ClosedCaptionCallback captionCallback) {
        this.mClosedCaptionCallback = captionCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.mErrorCallback = errorCallback;
    }

    public void setInformationCallback(InformationalCallback informationCallback) {
        this.mInformationCallback = informationCallback;
    }

    public void setPlaybackCallback(PlaybackCallback playerCallback) {
        this.mPlaybackCallback = playerCallback;
    }
}

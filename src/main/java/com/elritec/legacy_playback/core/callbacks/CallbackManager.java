package com.elritec.legacy_playback.core.callbacks;

/**
 * Used by the {@link com.elritec.legacy_playback.core.players.BasePlayer} to interact with the higher level
 * components of our system. (The View)
 */
public class CallbackManager {

    /** Communicates with the rendering layer **/
    private PlaybackCallback mPlaybackCallback;

    /** Communicates with the rendering layer **/
    private ClosedCaptionCallback mClosedCaptionCallback;

    /** Communicates with the rendering layer **/
    private InformationalCallback mInformationCallback;

    /** Communicates with the rendering layer **/
    private ErrorCallback mErrorCallback;

    /**
     * Starts with all four callbacks null. Listeners call the matching has* method before each
     * get*, so a callback that was never set drops its events.
     */
    public CallbackManager() {
    }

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
        return (mClosedCaptionCallback != null);
    }

    public boolean hasErrorCallback() {
        return (mErrorCallback != null);
    }

    public boolean hasInformationCallback() {
        return (mInformationCallback != null);
    }

    /**
     * Reports whether a PlaybackCallback is set, the one that receives state and video size
     * updates.
     */
    public boolean hasPlayerCallback() {
        return (mPlaybackCallback != null);
    }

    /**
     * Passing null clears the callback, and has* returns false afterwards.
     */
    public void setClosedCaptionCallback(ClosedCaptionCallback callback) {
        mClosedCaptionCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        mErrorCallback = callback;
    }

    public void setInformationCallback(InformationalCallback callback) {
        mInformationCallback = callback;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        mPlaybackCallback = callback;
    }
}

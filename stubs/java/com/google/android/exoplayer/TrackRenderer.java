// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. A renderer holds its sample source and takes player messages.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    /** Duration of the media in ms, or ExoPlayer.UNKNOWN_TIME. */
    protected long getDurationMs() {
        return ExoPlayer.UNKNOWN_TIME;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}

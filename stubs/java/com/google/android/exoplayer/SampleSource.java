// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. 
package com.google.android.exoplayer;

public interface SampleSource {
    /** Duration of the media in ms, or ExoPlayer.UNKNOWN_TIME. */
    long getDurationMs();
}

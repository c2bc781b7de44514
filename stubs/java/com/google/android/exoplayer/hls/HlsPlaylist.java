// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. 
package com.google.android.exoplayer.hls;

public abstract class HlsPlaylist {
    public static final int TYPE_MASTER = 0;
    public static final int TYPE_MEDIA = 1;

    public final String baseUri;
    public final int type;

    protected HlsPlaylist(String baseUri, int type) {
        this.baseUri = baseUri;
        this.type = type;
    }
}

// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. 
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {
    public final List<String> variants;
    public final List<String> audios;
    public final List<String> subtitles;

    public HlsMasterPlaylist(String baseUri, List<String> variants, List<String> audios, List<String> subtitles) {
        super(baseUri, TYPE_MASTER);
        this.variants = Collections.unmodifiableList(variants);
        this.audios = Collections.unmodifiableList(audios);
        this.subtitles = Collections.unmodifiableList(subtitles);
    }
}

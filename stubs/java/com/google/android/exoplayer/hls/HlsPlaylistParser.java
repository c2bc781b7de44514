// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. The playlist is not read: it stands as a media playlist of its URL.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.InputStream;

public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {
    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) {
        return new HlsMediaPlaylist(connectionUrl);
    }
}

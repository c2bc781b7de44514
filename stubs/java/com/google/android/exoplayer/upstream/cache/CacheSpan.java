// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. 
package com.google.android.exoplayer.upstream.cache;

import java.io.File;

public final class CacheSpan {
    public final String key;
    public final long position;
    public final long length;
    public final boolean isCached;
    public final File file;

    CacheSpan(String key, long position, long length, boolean isCached, File file) {
        this.key = key;
        this.position = position;
        this.length = length;
        this.isCached = isCached;
        this.file = file;
    }

    public boolean isOpenEnded() {
        return length == -1;
    }
}

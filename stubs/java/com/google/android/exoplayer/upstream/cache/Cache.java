// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. 
package com.google.android.exoplayer.upstream.cache;

import java.io.File;

public interface Cache {
    CacheSpan startReadWrite(String key, long position) throws InterruptedException;

    CacheSpan startReadWriteNonBlocking(String key, long position);

    File startFile(String key, long position, long maxLength);

    void commitFile(File file);

    void releaseHoleSpan(CacheSpan holeSpan);

    long getCacheSpace();
}

// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. Drops the oldest spans once the cache holds more than
// maxBytes.
package com.google.android.exoplayer.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public void onSpanAdded(Cache cache, CacheSpan span) {
        if (cache instanceof SimpleCache) {
            ((SimpleCache) cache).evictOldestUntil(maxBytes);
        }
    }
}

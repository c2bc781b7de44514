// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. 
package com.google.android.exoplayer.upstream.cache;

public interface CacheEvictor {
    /** Called after a span is added, so the evictor can drop old spans. */
    void onSpanAdded(Cache cache, CacheSpan span);
}

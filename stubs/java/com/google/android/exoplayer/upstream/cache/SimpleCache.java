// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. Spans live as files in one folder and are indexed in memory;
// a key's hole is locked by one writer at a time.
package com.google.android.exoplayer.upstream.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SimpleCache implements Cache {
    private final File cacheDir;
    private final CacheEvictor evictor;
    private final List<CacheSpan> spans = new ArrayList<>();
    private final Set<String> lockedKeys = new HashSet<>();

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }

    @Override
    public synchronized CacheSpan startReadWrite(String key, long position) throws InterruptedException {
        CacheSpan span;
        while ((span = startReadWriteNonBlocking(key, position)) == null) {
            wait();
        }
        return span;
    }

    @Override
    public synchronized CacheSpan startReadWriteNonBlocking(String key, long position) {
        long holeEnd = -1;
        for (CacheSpan span : spans) {
            if (!span.key.equals(key)) {
                continue;
            }
            if (span.position <= position && position < span.position + span.length) {
                return span;
            }
            if (span.position > position && (holeEnd == -1 || span.position < holeEnd)) {
                holeEnd = span.position;
            }
        }
        if (lockedKeys.contains(key)) {
            return null;
        }
        lockedKeys.add(key);
        return new CacheSpan(key, position, holeEnd == -1 ? -1 : holeEnd - position, false, null);
    }

    @Override
    public synchronized File startFile(String key, long position, long maxLength) {
        cacheDir.mkdirs();
        return new File(cacheDir, Integer.toHexString(key.hashCode()) + "." + position + "." + System.nanoTime() + ".v1");
    }

    @Override
    public synchronized void commitFile(File file) {
        if (!file.exists() || file.length() == 0) {
            file.delete();
            return;
        }
        String[] parts = file.getName().split("\\.");
        String keyHash = parts[0];
        long position = Long.parseLong(parts[1]);
        String key = null;
        for (String locked : lockedKeys) {
            if (Integer.toHexString(locked.hashCode()).equals(keyHash)) {
                key = locked;
            }
        }
        if (key == null) {
            file.delete();
            return;
        }
        CacheSpan span = new CacheSpan(key, position, file.length(), true, file);
        spans.add(span);
        evictor.onSpanAdded(this, span);
    }

    @Override
    public synchronized void releaseHoleSpan(CacheSpan holeSpan) {
        lockedKeys.remove(holeSpan.key);
        notifyAll();
    }

    @Override
    public synchronized long getCacheSpace() {
        long size = 0;
        for (CacheSpan span : spans) {
            size += span.length;
        }
        return size;
    }

    synchronized void evictOldestUntil(long maxBytes) {
        while (getCacheSpace() > maxBytes && !spans.isEmpty()) {
            CacheSpan oldest = spans.remove(0);
            oldest.file.delete();
        }
    }
}

package com.elritec.legacy_playback.core.cache;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.upstream.DataSink;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.FileDataSource;
import com.google.android.exoplayer.upstream.TeeDataSource;
import com.google.android.exoplayer.upstream.cache.Cache;
import com.google.android.exoplayer.upstream.cache.CacheSpan;
import com.google.android.exoplayer.upstream.cache.CacheDataSink;
import com.elritec.legacy_playback.core.logging.Logger;
import com.elritec.legacy_playback.core.players.BasePlayer;

import java.io.IOException;
import java.util.HashMap;

/**
 * Custom version of CacheDataSource in the ExoPlayer package.
 *
 * This class reads data from a {@link Cache} and does so without writing new data to the cache
 * if ignoreCache is set to true.
 */
public final class HudlCacheDataSource implements DataSource {

    // Private members.
    private final Cache cache;
    private final DataSource cacheReadDataSource;
    private final DataSource upstreamDataSource;
    private final DataSource cacheWriteDataSource;
    private final boolean blockOnCache;
    private final boolean ignoreCacheOnError;

    // Private data members.
    private DataSource currentDataSource;
    /**
     * Hole span held after a cache miss until closeCurrentSource releases it; null otherwise.
     */
    private CacheSpan lockedSpan;

    // State of the current read.
    private Uri uri;
    private int flags;
    private String key;
    private long readPosition;
    private long bytesRemaining;
    /**
     * Only handleBeforeThrow sets this and nothing clears it, so once on, every later source of
     * this instance bypasses the cache.
     */
    private boolean ignoreCache;

    /**
     * Counted once per source opened, not per open() call, and reset by logCacheStatistics.
     */
    private int mCacheHits;
    private int mCacheMisses;

    private BasePlayer mBasePlayer;

    /**
     * Constructs an instance with default {@link DataSource} and {@link DataSink} instances for
     * reading and writing the cache.
     *
     * @param cache The cache.
     * @param upstream A {@link DataSource} for reading data not in the cache.
     * @param blockOnCache Whether to use the blocking {@link Cache#startReadWrite} rather than the
     *     non-blocking variant.
     * @param ignoreCacheOnError Whether to bypass the cache after an error reading from it or
     *     writing to it.
     * @param basePlayer The player whose logger receives errors and statistics.
     */
    public HudlCacheDataSource(Cache cache, DataSource upstream, boolean blockOnCache, boolean ignoreCacheOnError, BasePlayer basePlayer) {
        this(cache, upstream, blockOnCache, ignoreCacheOnError, Long.MAX_VALUE,  basePlayer);
    }

    /**
     * Constructs an instance with default {@link DataSource} and {@link DataSink} instances for
     * reading and writing the cache.
     *
     * @param cache The cache.
     * @param upstream A {@link DataSource} for reading data not in the cache.
     * @param blockOnCache Whether to use the blocking {@link Cache#startReadWrite} rather than the
     *     non-blocking variant.
     * @param ignoreCacheOnError Whether to bypass the cache after an error reading from it or
     *     writing to it.
     * @param maxCacheFileSize Passed to the {@link CacheDataSink} constructor.
     * @param basePlayer The player whose logger receives errors and statistics.
     */
    public HudlCacheDataSource(Cache cache, DataSource upstream, boolean blockOnCache, boolean ignoreCacheOnError, long maxCacheFileSize, BasePlayer basePlayer) {

        // Cached spans are plain files, so they are read back with a FileDataSource; misses are
        // written through a CacheDataSink into the same cache.
        this(cache, upstream, new FileDataSource(), new CacheDataSink(cache, maxCacheFileSize), blockOnCache, ignoreCacheOnError, basePlayer);

    }

    /**
     * Constructs an instance with arbitrary {@link DataSource} and {@link DataSink} instances for
     * reading and writing the cache.
     *
     * @param cache The cache.
     * @param upstream A {@link DataSource} for reading data not in the cache.
     * @param cacheReadDataSource A {@link DataSource} for reading data from the cache.
     * @param cacheWriteDataSink A {@link DataSink} for writing data to the cache. If null, the
     *     cache will not be populated.
     * @param blockOnCache Whether to use the blocking {@link Cache#startReadWrite} rather than the
     *     non-blocking variant.
     * @param ignoreCacheOnError Whether to bypass the cache after an error reading from it or
     *     writing to it.
     * @param basePlayer The player whose logger receives errors and statistics.
     */
    public HudlCacheDataSource(Cache cache, DataSource upstream, DataSource cacheReadDataSource,
                               DataSink cacheWriteDataSink, boolean blockOnCache, boolean ignoreCacheOnError, BasePlayer basePlayer) {
        this.cache = cache;
        this.mBasePlayer = basePlayer;
        this.cacheReadDataSource = cacheReadDataSource;
        this.blockOnCache = blockOnCache;
        this.ignoreCacheOnError = ignoreCacheOnError;
        this.upstreamDataSource = upstream;
        if (cacheWriteDataSink != null) {
            // Use a TeeDataSource to write back to the cache as data is read.
            this.cacheWriteDataSource = new TeeDataSource(upstream, cacheWriteDataSink);
        } else {
            // Without a sink, misses are read straight from upstream and the cache is never
            // filled.
            this.cacheWriteDataSource = null;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            closeCurrentSource();
        } catch (IOException ex) {
            // Runs before the rethrow so a failure on the cache side can turn on ignoreCache
            // first.
            handleBeforeThrow(ex);
            throw ex;
        }
    }


    public void logCacheStatistics(Context context) {

        HashMap<String, Object> hudlPropertyMap = new HashMap<>();
        HashMap<String, Object> cacheMap = new HashMap<>();
        cacheMap.put("Hits", mCacheHits);
        cacheMap.put("Misses", mCacheMisses);
        // Size is the byte total of the .exo files in the cache directory, not a figure taken from
        // the cache object.
        long cacheUsed = CacheUtil.getCacheSizeUsed(context);
        cacheMap.put("Size", cacheUsed);
        // Counters restart so each call reports only the hits and misses since the previous call.
        mCacheHits = 0;
        mCacheMisses = 0;
        HashMap<String, Object> videoMap = new HashMap<>();
        videoMap.put(Logger.PlaybackEvent.Cache.name(), cacheMap);
        hudlPropertyMap.put("VideoEvent", videoMap);

        mBasePlayer.getLogger().logUsage(
                this.getClass(),
                Logger.PlaybackFunction.Timing,
                Logger.PlaybackOperation.VideoPlayback,
                hudlPropertyMap
        );
    }


    @Override
    public long open(DataSpec dataSpec) throws IOException {

        Logger.D(this.getClass(), "open()",
                        "Opening new DataSpec"
        );

        try {

            uri = dataSpec.uri;
            flags = dataSpec.flags;
            // The last path segment of the URI is used as the cache key.
            String[] pathElements= uri.toString().split("/");
            // split drops trailing empty strings, so ".../clip/" and ".../clip" both give the key
            // "clip"; URIs ending in the same segment share cached data.
            key = pathElements[pathElements.length-1];
            readPosition = dataSpec.position;
            bytesRemaining = dataSpec.length;

            Logger.D(this.getClass(), "open()",
                    "DataSpec Uri:" + uri + " Flags:" + flags +
                            " Key:" + key + " ReadPos:" + readPosition +
                            " Remain:" + bytesRemaining
            );
            openNextSource();
            // Returns the requested length, which may be -1 for unknown, not a length reported by
            // the opened source.
            return dataSpec.length;
        } catch (IOException ex) {
            handleBeforeThrow(ex);
            throw ex;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        try {
            int num = currentDataSource.read(buffer, offset, readLength);
            if (num >= 0) {
                readPosition += num;
                // -1 marks a length that is not known.
                if (bytesRemaining != -1L) {
                    bytesRemaining -= num;
                }
            } else {
                // End of the current source: close it, releasing any locked span, and if a known
                // number of bytes is still due, reopen at the advanced readPosition so the read
                // continues from the next span or upstream. With an unknown length the end of the
                // first source ends the whole read.
                closeCurrentSource();
                if (bytesRemaining > 0 && bytesRemaining != -1L) {
                    // Update the data spec and reopen with the remaining data.
                    openNextSource();
                    return read(buffer, offset, readLength);
                }
            }
            return num;
        } catch (IOException ex) {
            handleBeforeThrow(ex);
            throw ex;
        }
    }

    /**
     * Opens the next source. If the cache contains data spanning the current read position then
     * {@link #cacheReadDataSource} is opened to read from it. Else {@link #cacheWriteDataSource} is
     * opened to read from upstream and write to the cache. Else {@link #upstreamDataSource} is opened
     * to read from upstream without writing to the cache.
     */
    private void openNextSource() throws IOException {

        Logger.D(this.getClass(), "openNextSource()",
                        "Opening next DataSource"
        );

        try {

            CacheSpan nextSpan;
            if (ignoreCache) {
                Logger.D(this.getClass(), "openNextSource()",
                                "ignoreCache"
                );
                nextSpan = null; }
            else if (blockOnCache) {
                Logger.D(this.getClass(), "openNextSource()",
                                "cacheReadWrite()"
                );
                // May wait for another reader to release the span; an interrupt arrives as the
                // InterruptedException caught below.
                nextSpan = cache.startReadWrite(key, readPosition); }
            else {
                Logger.D(this.getClass(), "openNextSource()",
                                "cacheNonBlockingReadWrite()"
                );
                nextSpan = cache.startReadWriteNonBlocking(key, readPosition); }

            DataSpec nextDataSpec;
            // A null span, whether from ignoreCache or the non-blocking call, sends the read
            // upstream without writing to the cache.
            if (nextSpan == null) {

                Logger.D(this.getClass(), "openNextSource()",
                        "######### NULL SPAN"
                );

                currentDataSource = upstreamDataSource;
                nextDataSpec = new DataSpec(uri, readPosition, bytesRemaining, key,
                        flags);
            } else if (nextSpan.isCached) {

                Logger.D(this.getClass(), "openNextSource()",
                        "######### CACHE HIT"
                );

                mCacheHits++;

                // Data is cached, read it from cache.
                Uri fileUri = Uri.fromFile(nextSpan.file);
                // Example: span at position 1000 with length 2000 and readPosition 1500 gives
                // filePosition 500, so at most 1500 bytes come from this file before the read
                // moves on.
                long filePosition = readPosition - nextSpan.position;
                long length = Math.min(nextSpan.length - filePosition, bytesRemaining);
                nextDataSpec = new DataSpec(fileUri, readPosition, filePosition, length, key,
                        flags);
                currentDataSource = cacheReadDataSource;

            } else {

                Logger.D(this.getClass(), "openNextSource()",
                                "######### CACHE MISS"
                );

                mCacheMisses++;

                // Data is not cached. Lock the hole span and read from upstream, through the sink
                // which writes to the cache if there is one.
                lockedSpan = nextSpan;
                // An open-ended hole has no known end, so the whole remaining length is requested.
                long length = nextSpan.isOpenEnded() ? bytesRemaining
                        : Math.min(nextSpan.length, bytesRemaining);
                nextDataSpec = new DataSpec(uri, readPosition, length, key, flags);
                currentDataSource = cacheWriteDataSource != null ? cacheWriteDataSource
                        : upstreamDataSource;
            }
            currentDataSource.open(nextDataSpec);
        } catch (InterruptedException ie) {
            mBasePlayer.getLogger().E(this.getClass(), "handleBeforeThrow()", "Cache Exception:" + ie.toString());
            // An interrupt is not an IOException, so it leaves as a RuntimeException and never
            // reaches handleBeforeThrow in open() or read().
            throw new RuntimeException(ie);
        }
    }

    private void closeCurrentSource() throws IOException {
        if (currentDataSource == null) {
            return;
        }
        try {
            currentDataSource.close();
            currentDataSource = null;
        } finally {
            // Released in finally so the hole span is freed even when close throws; otherwise
            // blocking startReadWrite calls for this key could keep waiting on it.
            if (lockedSpan != null) {
                cache.releaseHoleSpan(lockedSpan);
                lockedSpan = null;
            }
        }
    }

    private void handleBeforeThrow(IOException exception) {
        // Only failures of the cache itself, reading a cached file or writing through the sink,
        // switch to upstream-only reads; upstream errors leave the cache in use. The switch takes
        // effect at the next openNextSource.
        if (ignoreCacheOnError && (currentDataSource == cacheReadDataSource ||
                                   exception instanceof CacheDataSink.CacheDataSinkException)) {
            ignoreCache = true;
            mBasePlayer.getLogger().E(this.getClass(),
                                             "handleBeforeThrow()",
                                             "Cache Exception:" + exception.toString()
            );
        }
    }

}

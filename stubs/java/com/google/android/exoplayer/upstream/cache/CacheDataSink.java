// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. Writes what passes through it into cache files of at most
// maxCacheFileSize bytes and commits each to the cache.
package com.google.android.exoplayer.upstream.cache;

import com.google.android.exoplayer.upstream.DataSink;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CacheDataSink implements DataSink {

    /** Thrown when writing to the cache fails. */
    public static class CacheDataSinkException extends IOException {
        public CacheDataSinkException(IOException cause) {
            super(cause);
        }
    }

    private final Cache cache;
    private final long maxCacheFileSize;
    private DataSpec dataSpec;
    private File file;
    private FileOutputStream outputStream;
    private long dataSpecBytesWritten;
    private long outputStreamBytesWritten;

    public CacheDataSink(Cache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }

    @Override
    public DataSink open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        dataSpecBytesWritten = 0;
        openNextOutputStream();
        return this;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            writeToFiles(buffer, offset, length);
        } catch (IOException e) {
            throw new CacheDataSinkException(e);
        }
    }

    private void writeToFiles(byte[] buffer, int offset, int length) throws IOException {
        int written = 0;
        while (written < length) {
            if (outputStreamBytesWritten == maxCacheFileSize) {
                closeCurrentOutputStream();
                openNextOutputStream();
            }
            int toWrite = (int) Math.min(length - written, maxCacheFileSize - outputStreamBytesWritten);
            outputStream.write(buffer, offset + written, toWrite);
            written += toWrite;
            outputStreamBytesWritten += toWrite;
            dataSpecBytesWritten += toWrite;
        }
    }

    @Override
    public void close() throws IOException {
        closeCurrentOutputStream();
    }

    private void openNextOutputStream() throws IOException {
        file = cache.startFile(dataSpec.key, dataSpec.absoluteStreamPosition + dataSpecBytesWritten,
                dataSpec.length == -1 ? maxCacheFileSize : Math.min(dataSpec.length - dataSpecBytesWritten, maxCacheFileSize));
        outputStream = new FileOutputStream(file);
        outputStreamBytesWritten = 0;
    }

    private void closeCurrentOutputStream() throws IOException {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.flush();
            outputStream.getFD().sync();
        } finally {
            outputStream.close();
            outputStream = null;
            cache.commitFile(file);
            file = null;
        }
    }
}

// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. 
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ExtractorSampleSource implements SampleSource {
    private static final int HEADER_BYTES = 64 * 1024;

    private final Uri uri;
    private final DataSource dataSource;
    private long durationMs = -2;

    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator, int requestedBufferSize) {
        this.uri = uri;
        this.dataSource = dataSource;
    }

    /** A local MP4's or an .mp4 URL's duration is read from its movie header (mvhd); other media report none. */
    @Override
    public long getDurationMs() {
        if (durationMs == -2) {
            durationMs = ExoPlayer.UNKNOWN_TIME;
            if (uri.getScheme() == null || "file".equals(uri.getScheme()) || String.valueOf(uri.getPath()).endsWith(".mp4")) {
                try {
                    durationMs = readMovieHeaderDuration();
                } catch (IOException e) {
                    durationMs = ExoPlayer.UNKNOWN_TIME;
                }
            }
        }
        return durationMs;
    }

    private long readMovieHeaderDuration() throws IOException {
        byte[] header = new byte[HEADER_BYTES];
        int length = 0;
        dataSource.open(new DataSpec(uri));
        try {
            int read;
            while (length < header.length && (read = dataSource.read(header, length, header.length - length)) > 0) {
                length += read;
            }
        } finally {
            dataSource.close();
        }
        ByteBuffer buffer = ByteBuffer.wrap(header, 0, length);
        for (int i = 0; i + 4 <= length; i++) {
            if (header[i] == 'm' && header[i + 1] == 'v' && header[i + 2] == 'h' && header[i + 3] == 'd') {
                int version = header[i + 4];
                int at = i + 8 + (version == 1 ? 16 : 8);
                if (at + (version == 1 ? 12 : 8) > length) {
                    break;
                }
                long timescale = buffer.getInt(at) & 0xFFFFFFFFL;
                long duration = version == 1 ? buffer.getLong(at + 4) : buffer.getInt(at + 4) & 0xFFFFFFFFL;
                return timescale == 0 ? ExoPlayer.UNKNOWN_TIME : duration * 1000 / timescale;
            }
        }
        return ExoPlayer.UNKNOWN_TIME;
    }
}

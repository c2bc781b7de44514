// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. Local files are read from disk, anything else over HTTP.
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;

public final class DefaultUriDataSource implements UriDataSource {
    private final UriDataSource httpDataSource;
    private final UriDataSource fileDataSource = new FileDataSource();
    private UriDataSource dataSource;

    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent) {
        httpDataSource = new DefaultHttpDataSource(userAgent, null, listener, 8000, 8000, false);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        dataSource = scheme == null || "file".equals(scheme) ? fileDataSource : httpDataSource;
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return dataSource.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        if (dataSource != null) {
            try {
                dataSource.close();
            } finally {
                dataSource = null;
            }
        }
    }

    @Override
    public String getUri() {
        return dataSource == null ? null : dataSource.getUri();
    }
}

// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. 
package com.google.android.exoplayer.metadata;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;

public final class MetadataTrackRenderer<T> extends TrackRenderer {

    public interface MetadataRenderer<T> {
        void onMetadata(T metadata);
    }

    public MetadataTrackRenderer(SampleSource source, MetadataParser<T> metadataParser,
            MetadataRenderer<T> metadataRenderer, Looper metadataRendererLooper) {
    }
}

// Stands in for androidx.media3.cast.CastPlayer (media3-cast is served only at a version that
// clashes with the app's media3 1.8.0). Casting needs a Cast device: this player never connects
// and stays idle, with nothing to play.
package androidx.media3.cast;

import android.os.Looper;

import androidx.media3.common.SimpleBasePlayer;

import com.google.android.gms.cast.framework.CastContext;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CastPlayer extends SimpleBasePlayer {
    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
    }

    @Override
    protected State getState() {
        return new State.Builder().build();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        return Futures.immediateVoidFuture();
    }
}

// Stand-in for the Cast Companion Library's BaseCastManager (no registry serves the CCL). A Chromecast is a device
// this host does not have: the manager selects routes for its cast application id, and no device is ever found.
package com.google.sample.castcompanionlibrary.cast;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;

public abstract class BaseCastManager {
    private static BaseCastManager sCastManager;

    protected final String mApplicationId;
    protected final MediaRouteSelector mMediaRouteSelector;
    protected Context mContext;
    protected CastDevice mSelectedCastDevice;
    protected int mCapabilities;

    protected BaseCastManager(Context context, String applicationId) {
        mContext = context;
        mApplicationId = applicationId;
        mMediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(applicationId)).build();
        sCastManager = this;
    }

    /** The manager made last (by a subclass's initialize), or null before any. */
    public static BaseCastManager getCastManager() {
        return sCastManager;
    }

    public MediaRouteSelector getMediaRouteSelector() {
        return mMediaRouteSelector;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void enableFeatures(int capabilities) {
        mCapabilities = capabilities;
    }

    /** Selects a device, or with null leaves the one selected. */
    public void setDevice(CastDevice device, boolean stopAppOnExit) {
        mSelectedCastDevice = device;
    }

    public boolean isConnected() {
        return mSelectedCastDevice != null;
    }
}

// Stand-in for the Cast Companion Library's DeviceSelectionListener (no registry serves the CCL).
package com.google.sample.castcompanionlibrary.cast;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

public interface DeviceSelectionListener {
    void onDeviceSelected(CastDevice device);

    void onCastDeviceDetected(MediaRouter.RouteInfo info);
}

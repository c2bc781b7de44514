// Stand-in for the Cast Companion Library's CastMediaRouterCallback (no registry serves the CCL): a MediaRouter
// callback made for a device-selection listener; the app overrides the route callbacks it uses.
package com.google.sample.castcompanionlibrary.cast;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

public class CastMediaRouterCallback extends MediaRouter.Callback {
    protected final DeviceSelectionListener selectDeviceInterface;
    protected final Context mContext;

    public CastMediaRouterCallback(DeviceSelectionListener listener, Context context) {
        this.selectDeviceInterface = listener;
        this.mContext = context;
    }
}

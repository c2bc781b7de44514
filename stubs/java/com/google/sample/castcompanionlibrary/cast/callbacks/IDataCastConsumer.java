// Stand-in for the Cast Companion Library's IDataCastConsumer (with its IBaseCastConsumer callbacks; no registry
// serves the CCL): what a data-channel cast manager tells its consumers.
package com.google.sample.castcompanionlibrary.cast.callbacks;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public interface IDataCastConsumer {
    void onApplicationConnected(ApplicationMetadata appMetadata, String applicationStatus, String sessionId, boolean wasLaunched);

    void onApplicationDisconnected(int errorCode);

    boolean onApplicationConnectionFailed(int errorCode);

    void onApplicationStopFailed(int errorCode);

    void onApplicationStatusChanged(String appStatus);

    void onVolumeChanged(double value, boolean isMute);

    void onMessageReceived(CastDevice castDevice, String namespace, String message);

    void onMessageSendFailed(Status result);

    void onRemoved(CastDevice castDevice, String namespace);

    void onConnected();

    void onConnectionSuspended(int cause);

    void onDisconnected();

    boolean onConnectionFailed(ConnectionResult result);

    void onCastDeviceDetected(MediaRouter.RouteInfo info);

    void onConnectivityRecovered();

    void onFailed(int resourceId, int statusCode);
}

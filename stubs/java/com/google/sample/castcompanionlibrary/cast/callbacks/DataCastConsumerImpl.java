// Stand-in for the Cast Companion Library's DataCastConsumerImpl (no registry serves the CCL): an IDataCastConsumer
// that does nothing, for consumers to override what they need.
package com.google.sample.castcompanionlibrary.cast.callbacks;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public class DataCastConsumerImpl implements IDataCastConsumer {
    @Override public void onApplicationConnected(ApplicationMetadata appMetadata, String applicationStatus, String sessionId, boolean wasLaunched) {}
    @Override public void onApplicationDisconnected(int errorCode) {}
    @Override public boolean onApplicationConnectionFailed(int errorCode) { return true; }
    @Override public void onApplicationStopFailed(int errorCode) {}
    @Override public void onApplicationStatusChanged(String appStatus) {}
    @Override public void onVolumeChanged(double value, boolean isMute) {}
    @Override public void onMessageReceived(CastDevice castDevice, String namespace, String message) {}
    @Override public void onMessageSendFailed(Status result) {}
    @Override public void onRemoved(CastDevice castDevice, String namespace) {}
    @Override public void onConnected() {}
    @Override public void onConnectionSuspended(int cause) {}
    @Override public void onDisconnected() {}
    @Override public boolean onConnectionFailed(ConnectionResult result) { return true; }
    @Override public void onCastDeviceDetected(MediaRouter.RouteInfo info) {}
    @Override public void onConnectivityRecovered() {}
    @Override public void onFailed(int resourceId, int statusCode) {}
}

/*
 * Keeps one shared cast helper: a lazily built singleton that creates the DataCastManager, tracks
 * whether the receiver app is connected and sends JSON messages on a custom namespace.
 * getDataCastManager(Context) must run first, since it creates the manager and registers a media
 * route callback that shows a connecting dialog when a route is picked. The callbacks in
 * iDataCastConsumer close that dialog on success or failure, update mChromecastState and reject a
 * receiver whose state message names another client. Messages wrap a type and a JSON string
 * payload, so object payloads are encoded twice on send and parsed again on receipt.
 */
package com.elritec.hudroid.core.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import androidx.mediarouter.media.MediaRouter;
import android.text.TextUtils;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.gson.annotations.SerializedName;
import com.google.sample.castcompanionlibrary.cast.BaseCastManager;
import com.google.sample.castcompanionlibrary.cast.CastMediaRouterCallback;
import com.google.sample.castcompanionlibrary.cast.DataCastManager;
import com.google.sample.castcompanionlibrary.cast.DeviceSelectionListener;
import com.google.sample.castcompanionlibrary.cast.callbacks.IDataCastConsumer;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.events.DisplayDialogEvent;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.ui.BaseActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles storing information about the cast connection and using the
 * {@link DataCastManager} class for interacting with the chromecast.
 */

public class ChromecastUtility implements DeviceSelectionListener {
    public static final String STATE_MEDIA_POSITION = "position";
    public static final String STATE_MEDIA_BUFFER = "buffer";
    public static final String STATE_MEDIA_COMPLETED = "completed";

    /**
     * Type strings carried in HudlChromecastMessage.type; MESSAGE_TYPE_STATE is the one
     * onMessageReceived inspects.
     */
    public static final String MESSAGE_TYPE_MEDIA = "com.elritec.hudroid.chromecast.type.media";
    public static final String MESSAGE_TYPE_STATE = "com.elritec.hudroid.chromecast.type.state";
    public static final String MESSAGE_TYPE_VIDEO_REQUEST = "com.elritec.hudroid.chromecast.type.videoRequest";
    public static final String MESSAGE_TYPE_PLAYLIST_INFO = "com.elritec.hudroid.chromecast.type.playlistInfo";
    public static final String MEDIA_PLAY = "play";
    public static final String MEDIA_PAUSE = "pause";
    public static final String MEDIA_SEEK = "seek";

    /**
     * Default namespace for sendMessage, also passed to DataCastManager.initialize.
     */
    public static final String BASE_NAMESPACE = "urn:x-cast:com.elritec.hudroid.chromecast";
    private static String CHROMECAST_APPLICATION_ID;

    public static final String TAG = "Chromecast";

    //Chromecast variables
    DataCastManager mDataCastManager;
    ChromecastState mChromecastState = ChromecastState.NOT_CONNECTED;
    ProgressDialog mProgressDialog;
    String mCurrentDeviceName;
    private CastMediaRouterCallback mMediaRouterCallback;

    static {
        // The receiver application id is picked once, when the class loads, by build type, with
        // debug checked before test.
        if (HudlApplication.isDebugBuild()) {
            CHROMECAST_APPLICATION_ID = "DEBUG_CAST_APP_ID";
        }
        else if (HudlApplication.isTestBuild()) {
            CHROMECAST_APPLICATION_ID = "TEST_CAST_APP_ID";
        }
        else {
            CHROMECAST_APPLICATION_ID = "RELEASE_CAST_APP_ID";
        }
    }

    public enum ChromecastState {
        NOT_CONNECTED,
        CONNECTED
    }

    /**
     * The holder class loads only on the first getInstance call, so the instance is created lazily
     * and once, with class initialization making that thread-safe.
     */
    private static class SingletonHolder {
        public static final ChromecastUtility INSTANCE = new ChromecastUtility();
    }

    public static ChromecastUtility getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class HudlChromecastMessage {

        @SerializedName("type")
        public String type;
        @SerializedName("data")
        public String data;

        public HudlChromecastMessage(String type, String data) {
            this.type = type;
            this.data = data;
        }

        /**
         * Encodes data to JSON text, so the payload is always held as a string. A String argument
         * picks the other constructor and is kept as is: new
         * HudlChromecastMessage(MESSAGE_TYPE_MEDIA, "play") sends data play, not a quoted JSON
         * string.
         */
        public HudlChromecastMessage(String type, Object data) {
            this.type = type;
            this.data = SerializationUtility.toJson(data);
        }

        /**
         * Leaves data as a string; callers parse it themselves, as onMessageReceived does with
         * JSONObject.
         */
        public static HudlChromecastMessage fromJson(String json) {
            return SerializationUtility.fromJson(json, HudlChromecastMessage.class);
        }
    }

    public static void sendMessage(HudlChromecastMessage message)
            throws NoConnectionException, TransientNetworkDisconnectionException, java.io.IOException {
        sendMessage(message, BASE_NAMESPACE);
    }

    public static void sendMessage(HudlChromecastMessage message, String namespace)
            throws NoConnectionException, TransientNetworkDisconnectionException, java.io.IOException {
        // The whole message is serialized again, so an object payload reaches the receiver as an
        // escaped JSON string inside the type/data envelope. This uses the no-argument
        // getDataCastManager, which returns null until the Context overload has run.
        String json = SerializationUtility.toJson(message);
        Hudlog.d(TAG, "Sending on " + namespace + ": " + json);
        getInstance().getDataCastManager().sendDataMessage(json, namespace);
    }

    /**
     * Device selection triggers no action here; the connecting dialog comes from the route
     * callback built in getDataCastManager(Context).
     */
    public void onDeviceSelected(CastDevice castDevice) {
    }

    public void onCastDeviceDetected(MediaRouter.RouteInfo routeInfo) {
    }

    public static boolean isChromecastFunctional() {
        // True only once getDataCastManager(Context) has created the manager, which sendMessage
        // depends on.
        return getInstance().getDataCastManager() != null;
    }

    public ChromecastState getChromecastState() {
        return mChromecastState;
    }

    public String getCurrentDeviceName() {
        return mCurrentDeviceName;
    }

    public void setChromecastState(ChromecastState chromecastState) {
        this.mChromecastState = chromecastState;
    }

    ChromecastUtility() {
    }

    public DataCastManager getDataCastManager(Context context) {
        // Initialized only on the first call; later calls just swap in the new context and
        // re-register the route callback.
        if (mDataCastManager == null) {
            mDataCastManager = DataCastManager.initialize(context, CHROMECAST_APPLICATION_ID,
                    BASE_NAMESPACE);

            mDataCastManager.enableFeatures(7);
        }
        mDataCastManager.setContext(context);

        MediaRouter mMediaRouter = MediaRouter.getInstance(context);
        // Removes the callback added by the previous call before adding a new one, so callbacks do
        // not pile up across calls.
        if (mMediaRouterCallback != null) {
            mMediaRouter.removeCallback(mMediaRouterCallback);
        }
        mMediaRouter.addCallback(
                BaseCastManager.getCastManager().getMediaRouteSelector(),
                mMediaRouterCallback = new CastMediaRouterCallback(this, context) {
                    @Override
                    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
                        BaseActivity act = HudlApplication.getCurrentActivity();
                        // Without a current activity there is nothing to attach the dialog to, so
                        // none is shown.
                        if (act == null) return;

                        // Only one connecting dialog at a time: while one is showing, selecting
                        // another route adds nothing. It is not cancelable, so it stays until a
                        // connection callback below dismisses it.
                        boolean showlist = mProgressDialog == null || !mProgressDialog.isShowing();

                        if (!showlist) {
                            return;
                        }

                        mProgressDialog = new ProgressDialog(act);
                        mProgressDialog.setTitle("Chromecast");
                        mProgressDialog.setIndeterminate(true);
                        mProgressDialog.setMessage("Connecting to " + info.getName());
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }

                    @Override
                    public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {}

                    @Override
                    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {}

                });

        return mDataCastManager;
    }

    public DataCastManager getDataCastManager() {
        return mDataCastManager;
    }


    /**
     * Drives the shared state: the connecting dialog is dismissed on application connect,
     * application connection failure and connection failure, and mChromecastState follows connect
     * and disconnect events.
     */
    public IDataCastConsumer iDataCastConsumer = new IDataCastConsumer() {
        @Override
        public void onApplicationDisconnected(int errorCode) {
            Hudlog.d(TAG, "onApplicationDisconnected() " + errorCode);
            mChromecastState = ChromecastState.NOT_CONNECTED;
        }

        @Override
        public boolean onApplicationConnectionFailed(int errorCode) {
            Hudlog.d(TAG, "onApplicationConnectionFailed() " + errorCode);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            return false;
        }

        @Override
        public void onApplicationStopFailed(int errorCode) {
            Hudlog.d(TAG, "onApplicationStopFailed() " + errorCode);
        }

        @Override
        public void onApplicationStatusChanged(String appStatus) {
            Hudlog.d(TAG, "onApplicationStatusChanged() " + appStatus);
        }

        @Override
        public void onVolumeChanged(double value, boolean isMute) {
            Hudlog.d(TAG, "onVolumeChanged() " + value + ", isMute: " + isMute);
        }

        @Override
        public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
            // The device name is recorded before the null check, so even a null message updates
            // getCurrentDeviceName.
            mCurrentDeviceName = castDevice.getFriendlyName();
            if (message == null)
                return;

            ChromecastUtility.HudlChromecastMessage msg = ChromecastUtility.HudlChromecastMessage.fromJson(message);

            // Only state messages are inspected; other types are parsed and then ignored here.
            if (ChromecastUtility.MESSAGE_TYPE_STATE.equals(msg.type)) {
                try {
                    // A non-empty client means the receiver is already in use by someone else.
                    JSONObject json = new JSONObject(msg.data);
                    // optString gives an empty string when client is missing, so a state message
                    // without it counts as free. For example data {"client":"x"} shows the dialog
                    // and drops the device, while {} lets the connection stand.
                    String name = json.optString("client");
                    if (!TextUtils.isEmpty(name)) {
                        EventBus.getDefault().post(new DisplayDialogEvent("Chromecast",
                                "Cannot connect to " + castDevice.getFriendlyName() + ", another user is already connected."));
                        // Passes a null device to the manager, giving up on this receiver.
                        mDataCastManager.setDevice(null, false);
                        return;
                    }

                } catch (JSONException e) {
                    // Malformed state data is only reported, and the connection is kept.
                    Hudlog.reportException(e);
                }
            }
        }

        @Override
        public void onMessageSendFailed(com.google.android.gms.common.api.Status status) {
            Hudlog.d(TAG, "onMessageSendFailed() " + status.toString());
        }

        @Override
        public void onRemoved(CastDevice removeDevice, String routeId) {
            Hudlog.d(TAG, "onRemoved() " + removeDevice.getFriendlyName());
        }

        @Override
        public void onApplicationConnected(ApplicationMetadata applicationMetadata, String applicationStatus,
                                           String sessionId, boolean wasLaunched) {
            Hudlog.d(TAG, "onApplicationConnected() " + applicationStatus + ":" + sessionId);

            // Set as soon as the receiver app connects; onApplicationDisconnected and
            // onDisconnected set it back.
            mChromecastState = ChromecastState.CONNECTED;

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void onConnected() {
            Hudlog.d(TAG, "onConnected()");
        }

        @Override
        public void onConnectionSuspended(int cause) {
            Hudlog.d(TAG, "onConnectionSuspended() " + cause);
        }

        @Override
        public void onDisconnected() {
            Hudlog.d(TAG, "onDisconnected()");
            mChromecastState = ChromecastState.NOT_CONNECTED;
        }

        @Override
        public boolean onConnectionFailed(ConnectionResult result) {
            Hudlog.d(TAG, "onConnectionFailed() " + result.toString());

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            return false;
        }

        @Override
        public void onCastDeviceDetected(MediaRouter.RouteInfo routeInfo) {
            Hudlog.d(TAG, "onCastDeviceDetected() " + routeInfo.toString());
        }

        @Override
        public void onConnectivityRecovered() {
            Hudlog.d(TAG, "onConnectivityRecovered()");
        }

        @Override
        public void onFailed(int resourceId, int statusCode) {
            Hudlog.d(TAG, "onFailed() " + statusCode);
        }
    };
}

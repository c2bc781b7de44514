/*
 * Tracks connectivity by receiving connectivity-change broadcasts, and sends each real change to
 * registered listeners and to the event bus. One instance, created on first use through
 * SingletonHolder, registers itself with the application and caches the last internet flag and
 * network type. onReceive compares each broadcast with that cache, updates it, calls every live
 * listener with STATE_CHANGED, and then posts a NetworkChangedEvent.
 */
package com.elritec.hudroid.core.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.NetworkListener;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.events.NetworkChangedEvent;
import com.elritec.logging.Hudlog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

import com.google.common.collect.ImmutableList;

import de.greenrobot.event.EventBus;

public class NetworkListenerUtility extends BroadcastReceiver {

    /**
     * Reason codes passed as the third argument of onInternetStatusChanged, so a listener can tell
     * an initial report, a change and a requested report apart.
     */
    public static final int JUST_ADDED = 0;
    public static final int STATE_CHANGED = 1;
    public static final int UPDATE_REQUESTED = 2;

    private static final String TAG = "NetworkListener";

    public static class SingletonHolder {
        public static final NetworkListenerUtility INSTANCE = new NetworkListenerUtility();

        private SingletonHolder() {}
    }

    private final Lazy mEventBus = Injections.inject(EventBus.class);

    /**
     * Starts as false, with a null type. The first broadcast always differs from this cache,
     * because getCurrentNetworkType never returns null.
     */
    private boolean mInternetConnection;
    private NetworkType mNetworkType;
    /**
     * Weak references let a listener be garbage-collected without a call to removeListener;
     * onReceive prunes the cleared entries.
     */
    private List<WeakReference<NetworkListener>> mListeners = new ArrayList<>();

    /**
     * Static, but set only in the constructor, so getCurrentNetworkType needs the singleton to
     * exist first; addListener calls getInstance before it.
     */
    private static ConnectivityManager mConnectivityManager;

    private NetworkListenerUtility() {
        mConnectivityManager = (ConnectivityManager) HudlApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        HudlApplication.getApplication().registerReceiver(this, filter);
    }

    public static void addListener(NetworkListener listener) {
        // Allow registration to trigger the current state
        Hudlog.i(TAG, "Adding " + listener);
        getInstance().mListeners.add(new WeakReference<>(listener));
        listener.onInternetStatusChanged(getInstance().mInternetConnection, getCurrentNetworkType(), JUST_ADDED);
    }

    public static NetworkType getCurrentNetworkType() {
        boolean isWifi = false;
        boolean isMobile = false;

        // When several entries share a type name, the later entry's connected state overwrites the
        // earlier one. Example: WIFI connected and MOBILE disconnected gives WIFI; neither
        // connected gives NONE.
        for (NetworkInfo network : mConnectivityManager.getAllNetworkInfo()) {
            if (network == null || network.getTypeName() == null) {
                continue;
            }

            if (network.getTypeName().equalsIgnoreCase("WIFI")) {
                isWifi = network.isConnected();
            }

            if (network.getTypeName().equalsIgnoreCase("MOBILE")) {
                isMobile = network.isConnected();
            }
        }

        if (isWifi && isMobile) {
            return NetworkType.WIFI_AND_MOBILE;
        } else if (isWifi) {
            return NetworkType.WIFI;
        } else if (isMobile) {
            return NetworkType.MOBILE;
        } else {
            return NetworkType.NONE;
        }
    }

    private static NetworkListenerUtility getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Compares by reference against a copy of the list, so removing from the live list during the
     * loop does not break iteration. Every entry for the listener is removed, and passing null
     * removes entries whose referent has been cleared.
     */
    @SuppressWarnings("unchecked")
    public static void removeListener(NetworkListener listener) {
        Hudlog.i(TAG, "Removing " + listener + ", was " + getInstance().mListeners.size());
        NetworkListener next;
        // Use a copy to allow removal
        Iterator iterator = ImmutableList.copyOf(getInstance().mListeners).iterator();
        while (iterator.hasNext()) {
            WeakReference<NetworkListener> networkListenerWeakReference = (WeakReference<NetworkListener>) iterator.next();
            next = networkListenerWeakReference.get();
            if (next == listener) {
                getInstance().mListeners.remove(networkListenerWeakReference);
                Hudlog.i(TAG, "Removed " + listener + ", is " + getInstance().mListeners.size());
            }
        }
    }

    /**
     * Uses the cached type rather than a fresh lookup, so before the first broadcast the type
     * passed to the listener is null.
     */
    public static void requestUpdate(NetworkListener listener) {
        listener.onInternetStatusChanged(getInstance().mInternetConnection, getInstance().mNetworkType, UPDATE_REQUESTED);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // A broadcast without the no-connectivity extra counts as connected, because the
            // default is false.
            boolean hasInternet = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            NetworkType type = getCurrentNetworkType();

            // Only publish the event if connectivity or the network type has changed
            if ((hasInternet == mInternetConnection) && type == mNetworkType) {
                return;
            }

            // The old type is kept so the bus event carries both the old and the new type.
            // Example: WIFI changing to WIFI_AND_MOBILE with internet still up does notify, while
            // a repeat of the same state returned above.
            NetworkType previousNetwork = mNetworkType;
            mNetworkType = type;
            mInternetConnection = hasInternet;
            // Ensure people can deregister during the loop
            Iterator iterator = ImmutableList.copyOf(mListeners).iterator();
            while (iterator.hasNext()) {
                WeakReference<NetworkListener> listener = (WeakReference<NetworkListener>) iterator.next();
                // Listeners see the fields already updated. A cleared reference is removed from
                // the live list while the loop continues over the copy, and the bus event is
                // posted only after the loop ends.
                if (listener.get() != null) {
                    listener.get().onInternetStatusChanged(mInternetConnection, mNetworkType, STATE_CHANGED);
                } else {
                    Hudlog.w(TAG, "Removed because reference was null and it was never explicitly removed.");
                    mListeners.remove(listener);
                }
            }

            ((EventBus) mEventBus.getValue()).post(new NetworkChangedEvent(previousNetwork, mNetworkType));
        }
    }
}

package com.elritec.base.utilities;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elritec.base.di.Injections;

/**
 * Connectivity checks on the active network. The Application comes from the dependency container on
 * each call, so Koin must be started first.
 */
public final class BaseNetworkUtility {

    private BaseNetworkUtility() {
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Injections.get(Application.class)
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
    }

    public static boolean hasInternetConnection() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True on Wi-Fi or a wired connection; mobile data does not count.
     */
    public static boolean isWifiConnectionOrBetter() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }
}

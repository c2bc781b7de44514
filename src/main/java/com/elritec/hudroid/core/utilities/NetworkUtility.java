/*
 * Reports the device's connectivity to the rest of the app: whether it is online, a coarse label
 * for the active network, whether capture uploads may go ahead, and an asynchronous reachability
 * probe of the configured base URL. The online and Wi-Fi checks go through BaseNetworkUtility. The
 * network label is worked out here from the connectivity and telephony system services, which are
 * static fields fetched once at class initialisation and shared by every call.
 */
package com.elritec.hudroid.core.utilities;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.elritec.base.di.Injections;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.logging.Hudlog;

import java.net.HttpURLConnection;
import java.net.URL;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;

public class NetworkUtility {

    /**
     * getNetworkClass returns one of these seven labels and never null.
     */
    private static final String NETWORK_2G="2G";
    private static final String NETWORK_3G="3G";
    private static final String NETWORK_4G="4G";
    private static final String NETWORK_5G="5G";

    private static final String NETWORK_WIFI="WiFi";
    private static final String NETWORK_UNKNOWN="Unknown";
    private static final String NETWORK_DISCONNECTED="Disconnected";

    private static TelephonyManager sTelephonyManager = (TelephonyManager) Injections.get(Application.class)
            .getSystemService(Context.TELEPHONY_SERVICE);

    private static ConnectivityManager mConnectivityManager = (ConnectivityManager)
            Injections.get(Application.class)
            .getSystemService(Context.CONNECTIVITY_SERVICE);

    public static boolean hasInternetConnection() {
        return BaseNetworkUtility.hasInternetConnection();
    }

    /**
     * Picks quality from the user's HD preference alone, without looking at the network: 1 when HD
     * is chosen, 0 otherwise.
     */
    public static int getBestQualityForNetwork() {
        boolean userSelectedHDVideo = PreferenceHelper.shouldUseHD();
        if (userSelectedHDVideo) {
            Hudlog.i("WebUtility->User selected HD video, using highest quality.");
            return 1;
        } else {
            Hudlog.i("WebUtility->User did not select HD video, using lowest quality.");
            return 0;
        }
    }

    /*
    * @returns Current network with its generation
    * */
    public static String getNetworkClass(){
        // A null result means there is no active network, which ends in the Disconnected branch
        // along with a network that exists but is not connected.
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            // Any active type other than Wi-Fi or mobile, such as Ethernet, is reported as
            // Unknown.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Buckets the radio technology by generation: HSPAP lands in 3G, LTE and IWLAN
                    // in 4G, and any code not listed gives Unknown.
                    switch (sTelephonyManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return NETWORK_2G;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            return NETWORK_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            return NETWORK_4G;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return NETWORK_5G;
                        default:
                            return NETWORK_UNKNOWN;
                    }
                } catch (Throwable t) {
                    // A failure here is only logged, and control falls through to the final
                    // return, so the caller still gets Unknown.
                    Hudlog.e(t.getMessage());
                }
            } else {
                return NETWORK_UNKNOWN;
            }
        } else {
            return NETWORK_DISCONNECTED;
        }

        return NETWORK_UNKNOWN;
    }

    /**
     * When the user allows uploads without Wi-Fi, any internet connection is enough; otherwise the
     * Wi-Fi-or-better test decides.
     */
    public static boolean hasConnectionGoodEnoughForMobileCapture() {
        if (PreferenceHelper.shouldUploadWithoutWifi() == true) {
            return BaseNetworkUtility.hasInternetConnection();
        }
        return BaseNetworkUtility.isWifiConnectionOrBetter();
    }

    public static Observable<Boolean> isHudlReachable() {
           
        // Each subscription runs the probe once on the io scheduler and emits exactly one value
        // before completing: false when offline, true only for HTTP 200, and false for any other
        // status, such as a redirect.
        return Observable.create((Emitter<Boolean> emitter) -> {
            HttpURLConnection urlConnection = null;
            try {
                if (!BaseNetworkUtility.hasInternetConnection()){
                    emitter.onNext(false);
                } else {
                    URL url = new URL(ConfigurationUtility.getBaseUrl());
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Connect and read each time out after 1500 ms; a timeout throws and the catch
                    // reports it as false.
                    urlConnection.setConnectTimeout(1500);
                    urlConnection.setReadTimeout(1500);
                    urlConnection.connect();
                    emitter.onNext(urlConnection.getResponseCode() == 200);
                }

            } catch(Exception ex) {
                emitter.onNext(false);

            }  finally {
                // Stays null when offline or when opening the URL failed; otherwise the connection
                // is released on every path.
                if(urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            emitter.onCompleted();
        }, Emitter.BackpressureMode.NONE).subscribeOn(Schedulers.io());
            
    }
}

/*
 * Abstract base for the app's Android services. It logs each lifecycle step under the concrete
 * subclass's name and posts events to the injected EventBus from a runnable handed to
 * ThreadManager.runOnUi. It also lets subclasses toggle a partial wake lock and a full Wi-Fi lock,
 * each created on the first request and reused afterwards.
 */
package com.elritec.hudroid.core;

import android.app.Service;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.logging.Hudlog;

import de.greenrobot.event.EventBus;

public abstract class BaseService extends Service {
    /**
     * The android Context for this service.
     */
    protected Context mContext;

    /**
     * Evaluated per instance, so log lines carry the concrete subclass's simple name rather than
     * BaseService.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Resolved when the instance is constructed, before onCreate runs, so subclass field
     * initialisers can already use it.
     */
    protected final EventBus mEventBus = Injections.get(EventBus.class);

    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private WifiManager.WifiLock mWifiLock;

    @Override
    public void onCreate() {
        super.onCreate();
        Hudlog.i(TAG, "onCreate()");
        // Until this runs mContext is null, so subclasses should read it only after calling
        // super.onCreate().
        mContext = this;
    }

    @Override
    public void onDestroy() {
        Hudlog.i(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * Posts an object onto the global messaging bus. This method is safe to
     * call from any thread.
     */
    public void postOnMainThread(final Object event) {
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                mEventBus.post(event);
            }
        });
    }

    public void setWakeLock(boolean on, String logTag) {
        // The power manager and the lock are created lazily on first use.
        if (mPowerManager == null || mWakeLock == null) {
            mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The first call's logTag names the lock; tags passed on later calls are ignored
            // because the same lock is reused.
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, logTag);
        }

        // The isHeld checks make repeated on or off requests acquire or release at most once; an
        // Android wake lock is reference-counted by default, and releasing an unheld one throws.
        if (on) {
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } else {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
    }

    public void setWifiLock(boolean on, String logTag) {
        // Created once, with the first call's logTag, through the application context's
        // WifiManager, and kept for the service's lifetime.
        if (mWifiLock == null) {
            WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, logTag);
        }

        // Uses the same guarded acquire and release as the wake lock, so two calls in the same
        // direction act only once.
        if (on) {
            if (!mWifiLock.isHeld()) {
                mWifiLock.acquire();
            }
        }
        else {
            if (mWifiLock.isHeld()) {
                mWifiLock.release();
            }
        }

    }
}

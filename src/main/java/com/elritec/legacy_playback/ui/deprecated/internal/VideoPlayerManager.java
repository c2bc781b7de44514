/*
 * Connects a screen's components and its host activity to a HudlVideoActionController shared by
 * tracking id, creating one from the content when the lookup returns null. bind and unbind call
 * each component's hooks and keep the bound components keyed by toString. register subscribes to
 * the controller's activity events to lock the screen orientation, and starts a sensor listener
 * that lifts the lock once the device physically reaches the locked orientation. unregister undoes
 * both, pauses and backgrounds the controller, and unbinds every remaining component, so it relies
 * on register having run first.
 */
package com.elritec.legacy_playback.ui.deprecated.internal;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

import rx.functions.Action1;

public class VideoPlayerManager {
    private Subscription activityEventSubscription;
    /**
     * Set when an activity event locked the orientation; the sensor callback reads it to decide
     * whether a lock is still pending release.
     */
    private boolean didWeLockOrientation = false;
    private HudlVideoActionController mHudlVideoActionController;
    /**
     * Keyed by component.toString(), so two components with equal strings replace one another in
     * the map.
     */
    private Map<String, Component> componentPairs;
    private int mTracking;
    private OrientationEventListener orientationEventListener;
    public VideoPlayerManager(int tracking, VideoPlayerContent content) {
        // Reuse the controller already held for this tracking id when getHudlVideoActionController
        // finds one.
        mHudlVideoActionController = HudlVideoActionController.getHudlVideoActionController(tracking);
        if (mHudlVideoActionController == null) {
            mHudlVideoActionController = new HudlVideoActionController(tracking, content);
        }
        componentPairs = new HashMap<>();
        mTracking = tracking;
    }

    public void bind(Component component) {
        component.onBind(mHudlVideoActionController);
        componentPairs.put(component.toString(), component);
    }

    public void destroy() {
        // Cleans up through the static cleanPlayer by tracking id rather than through the held
        // controller reference.
        HudlVideoActionController.cleanPlayer(mTracking);
    }

    public void register(final Activity activity) {
        activityEventSubscription = mHudlVideoActionController.getActivityEventRelay().subscribe(new Action1<HudlVideoActionController.ActivityActionEvent>() {
            @Override
            public void call(HudlVideoActionController.ActivityActionEvent item) {
                switch(item) {
                    case REQUEST_LANDSCAPE_LOCK:
                        if (activity != null) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            didWeLockOrientation = true;
                        }
                        break;
                    case REQUEST_PORTRAIT_LOCK:
                        if (activity != null) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            didWeLockOrientation = true;
                        }
                        break;
                    default:
                }
            }
        });

        // The auto-rotate system setting is read once here and defaults to 0 if absent; 1 means
        // auto-rotate is on.
        int rotationState = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        orientationEventListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (didWeLockOrientation) {
                    // A reading between 80 and 100 or between 260 and 280, for example 95, means
                    // the device is held sideways. If a landscape lock is active, the lock is
                    // lifted to unspecified only when auto-rotate was on. The flag is cleared
                    // either way, so later readings are ignored.
                    if ((orientation > 80 && orientation < 100) || (orientation > 260 && orientation < 280)) {
                        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                            if (rotationState == 1) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            }
                            didWeLockOrientation = false;
                        }
                    }
                    else if ((orientation > 350 || (orientation >= 0 && orientation < 10))) {
                        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            if (rotationState == 1) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            }
                            didWeLockOrientation = false;
                        }
                    }
                }
            }
        };
        // Without a usable sensor the listener is never enabled, so a lock set by an event is not
        // lifted by this class.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    public void releasePlayer() {
        if (mHudlVideoActionController != null) {
            mHudlVideoActionController.releasePlayer();
        }
    }

    public void unbind(Component component) {
        component.onUnbind(mHudlVideoActionController);
        componentPairs.remove(component.toString());
    }

    public void unregister() {
        activityEventSubscription.unsubscribe();
        orientationEventListener.disable();

        if (mHudlVideoActionController != null) {
            // The controller exposes actions as Action1 handlers, so each is fetched and then
            // invoked with its argument, here null and then true.
            mHudlVideoActionController.pauseVideo().call(null);
            mHudlVideoActionController.setBackgrounded().call(true);
        }

        // Components still bound also receive onUnbind here, and the map is then emptied so they
        // are not unbound twice by a later unregister.
        for(Map.Entry<String, Component> entry : componentPairs.entrySet()) {
            entry.getValue().onUnbind(mHudlVideoActionController);
        }
        componentPairs.clear();
    }
}

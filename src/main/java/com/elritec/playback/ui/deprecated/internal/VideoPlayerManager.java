/*
 * Ties one playback controller, found by a tracking number or created when none is found, to an
 * Activity and to UI components. Components are bound and unbound through it and kept in a map
 * keyed by toString, so unregister can unbind any that are still attached. register reacts to the
 * controller's landscape and portrait lock requests by fixing the Activity's orientation. It also
 * starts a sensor listener that lifts that lock once the device is held that way, and
 * didWeLockOrientation is the state the two share. register must run before unregister.
 */
package com.elritec.playback.ui.deprecated.internal;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.elritec.playback.ui.deprecated.external.Component;
import com.elritec.playback.ui.deprecated.external.VideoPlayerContent;

import java.util.HashMap;
import java.util.Map;

import o.m_2;
import o.p.b_2;

/**
 * Manages the HudlVideoActionController and the components bound to it.
 *
 * VideoPlayerManager deals with orientation locks requested by the controller and releases the player.
 */
public class VideoPlayerManager {

    private HudlVideoActionController mHudlVideoActionController;

    private Map<String, Component> componentPairs;

    private int mTracking;

    private m_2 activityEventSubscription;

    private boolean didWeLockOrientation = false;

    private OrientationEventListener orientationEventListener;

    public VideoPlayerManager(int tracking, VideoPlayerContent videoPlayerContent) {
        // Reuses any controller returned for this tracking number; videoPlayerContent is used only
        // when that lookup gives null, and is ignored otherwise.
        mHudlVideoActionController = HudlVideoActionController.getHudlVideoActionController(tracking);
        if (mHudlVideoActionController == null) {
            mHudlVideoActionController = new HudlVideoActionController(tracking, videoPlayerContent);
        }
        componentPairs = new HashMap<>();
        mTracking = tracking;
    }

    public void bind(final Component component) {
        component.onBind(mHudlVideoActionController);
        // A component whose toString equals an earlier one's replaces that entry without the
        // earlier one being unbound, so unregister will not reach it.
        componentPairs.put(component.toString(), component);
    }

    public void destroy() {
        // Acts on the tracking number, not on mHudlVideoActionController directly.
        HudlVideoActionController.cleanPlayer(mTracking);
    }

    public void register(final Activity activity) {

        // The returned m_2 is kept so unregister can unsubscribe it; the action's call handles
        // each ActivityActionEvent and ignores any event other than the two lock requests.
        activityEventSubscription = mHudlVideoActionController.getActivityEventRelay().G0(
            new b_2<HudlVideoActionController.ActivityActionEvent>() {
                @Override
                public void call(final HudlVideoActionController.ActivityActionEvent activityActionEvent) {
                    switch (activityActionEvent) {
                        case REQUEST_LANDSCAPE_LOCK:
                            if (activity != null) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                // Marks the lock as one this manager set, so the listener below
                                // may later release it; a lock set elsewhere leaves the flag false
                                // and is never touched.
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
                            break;
                    }
                }
            });
        // Read once, with 0 as the default, so a later change to the auto-rotate setting is not
        // seen until register runs again; 1 means auto-rotate is on.
        final int rotationState = Settings.System.getInt(activity.getContentResolver(),
            Settings.System.ACCELEROMETER_ROTATION, 0);
        // Releases a requested lock once the device is physically turned into the locked orientation
        orientationEventListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(final int orientation) {
                if (didWeLockOrientation) {
                    // Angles near 90 or 270 degrees mean the device is held sideways; the bounds
                    // are exclusive, e.g. 85 matches, 80 and 100 do not, and ORIENTATION_UNKNOWN
                    // (-1, device flat) matches neither branch.
                    if (((orientation > 80) && (orientation < 100)) || ((orientation > 260) && (orientation < 280))) {
                        // Only a landscape lock is released here; if portrait was requested, a
                        // sideways reading changes nothing.
                        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                            // With auto-rotate on, UNSPECIFIED hands control back to the sensor;
                            // with it off the lock stays, but the flag is still cleared, so this
                            // listener stops acting on it.
                            if (rotationState == 1) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            }

                            didWeLockOrientation = false;
                        }
                    } else if (((orientation > 350) || ((orientation >= 0) && (orientation < 10)))) {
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
        // On a device without an orientation sensor the listener is never enabled, so it never
        // lifts a requested lock.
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
        // Throws NullPointerException if register was not called first, because only register sets
        // the subscription.
        activityEventSubscription.unsubscribe();
        orientationEventListener.disable();
        if (mHudlVideoActionController != null) {
            // Each action is fetched from the controller and then invoked; pauseVideo receives
            // null as its input.
            mHudlVideoActionController.pauseVideo().call(null);
            mHudlVideoActionController.setBackgrounded().call(true);
        }
        for (Map.Entry<String, Component> entry : componentPairs.entrySet()) {
            // Each component still in the map gets onUnbind, and the map is then emptied so a
            // later unregister does not unbind them again.
            entry.getValue().onUnbind(mHudlVideoActionController);
        }
        componentPairs.clear();
    }
}

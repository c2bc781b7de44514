/*
 * Switches an activity between full-screen and normal window modes, converts dp and sp to pixels
 * with round-half-up, and maps the display's current rotation to an ActivityInfo orientation
 * constant. Full screen hides the action bar and sets window flags, and can also hide the
 * navigation bar through hideNavigation. Leaving full screen reverses all of these. The
 * conversions read display metrics from the application object, which must exist.
 */
package com.elritec.hudroid.core.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.util.ActivityUtilsKt;

public class DisplayUtility {
    private static final String LOG_TAG = "DisplayUtility";

    /**
     * @param fullscreen sets the parent activity to full screen if an activity
     *        was provided. Do not call "activity.hideActionBar()" before this method is
     *        called. Use {@link #updateParentActivityFullscreen(Activity, boolean, boolean)}
     */
    public static void updateParentActivityFullscreen(Activity activity, boolean fullscreen) {
        // Navigation is hidden by default.
        updateParentActivityFullscreen(activity, fullscreen, true);
    }

    /**
     * @param fullscreen sets the parent activity to full screen if an activity
     *        was provided. Do not call "activity.hideActionBar()" before this method is
     *        called.
     * @param hideNavigation whether to also hide the navigation when going full screen
     */
    public static void updateParentActivityFullscreen(Activity activity, boolean fullscreen,
                                               boolean hideNavigation) {
        if (fullscreen) {
            ActivityUtilsKt.showActionBar(activity, false);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (hideNavigation) {
                hideNavigation(activity);
                // Kindle Fire devices get the hidden navigation but not the no-limits layout flag.
                if (!DeviceHelper.isKindleFire()) {
                    activity.getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            }
        }
        else {
            ActivityUtilsKt.showActionBar(activity, true);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Both flags are cleared whichever path set them, and zeroing system UI visibility
            // removes the immersive and hide-navigation bits set by hideNavigation.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    public static int dpToPixels(int dp) {
        float scale = HudlApplication.getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenOrientation(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;

        // if it is a square then either can be used
        int screenRotation = wm.getDefaultDisplay().getRotation();

        // True when the device's natural orientation is portrait. A 1080x1920 phone at ROTATION_0
        // is taller than wide, and at ROTATION_90 its metrics become 1920x1080, wider than tall. A
        // square display fails both strict tests and takes the second branch.
        if (((screenRotation == Surface.ROTATION_0 || screenRotation == Surface.ROTATION_180) && height > width) || ((screenRotation == Surface.ROTATION_90 || screenRotation == Surface.ROTATION_270) && width > height)) {
            switch(screenRotation) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                Log.e(LOG_TAG, "getScreenOrientation: Unknown screen orientation (returning portrait)");
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            }
        }
        else {
            // Natural-landscape devices, such as a 1920x1200 tablet at ROTATION_0, shift each
            // mapping by a quarter turn, so rotation 0 is landscape and rotation 90 is portrait.
            switch (screenRotation) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            default:
                Log.e(LOG_TAG, "getScreenOrientation: Unknown screen orientation (returning landscape)");
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            }
        }

        return orientation;
    }

    public static void hideNavigation(final android.app.Activity activity) {
        // Replaces all system UI flags with these two; sticky immersive lets a swipe show the bars
        // briefly before they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public static int spToPixels(int sp) {
        float scale = HudlApplication.getApplication().getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so the same sp gives more pixels with
        // larger text settings; rounding works as in dpToPixels.
        return (int) (sp * scale + 0.5f);
    }
}

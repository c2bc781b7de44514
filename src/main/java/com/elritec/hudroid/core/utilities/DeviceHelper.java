package com.elritec.hudroid.core.utilities;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.IntDef;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * An utility class used to collect important points of information about
 * the device.
 */
public class DeviceHelper {

    /**
     * Source-retained, so it only limits arguments to the RESOLUTION_ constants at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RESOLUTION_MOBILE, RESOLUTION_SD, RESOLUTION_HD})
    public @interface Resolution{}

    public static final int RESOLUTION_MOBILE = 1;
    public static final int RESOLUTION_SD = 2;
    public static final int RESOLUTION_HD = 3;

    private static final List<String> SAMSUNG_GALAXY_S2_MODEL_NAMES = Arrays.asList("SCH-R760", "SGH-T989", "SPH-D710", "SGH-I777", "SGH-I727", "SGH-I927", "SCH-I510");
    private static final List<String> KINDLE_FIRE_HDX_MODEL_NAMES = Arrays.asList("KFAPWA", "KFAPWI", "KFTHWA", "KFTHWI");

    private static boolean sIsTablet;

    /**
     * Gets the display name of the device, using a corrected name for
     * devices that report their model incorrectly.
     */
    public static String getDeviceName() {
        // Returns Build.MODEL, except that the two known models get fixed names.
        String deviceName = Build.MODEL;

        if (isDroidEris()) {
            deviceName = "HTC Eris";
        }
        else if (isSamsungMoment()) {
            deviceName = "Samsung Moment";
        }

        return deviceName;
    }

    /**
     * Returns the Video Resolution that gives the best user experience
     * based on the screen density of the device.
     */
    public static int getRecommendedResolution(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Only exact density matches count. A density between the listed ones, such as 420 or 560,
        // falls through to RESOLUTION_MOBILE, as do medium and low.
        switch (displayMetrics.densityDpi) {
        case DisplayMetrics.DENSITY_TV:
        case DisplayMetrics.DENSITY_XHIGH:
        case DisplayMetrics.DENSITY_400:
        case DisplayMetrics.DENSITY_XXHIGH:
        case DisplayMetrics.DENSITY_XXXHIGH:
            return RESOLUTION_HD;
        case DisplayMetrics.DENSITY_HIGH:
            return RESOLUTION_SD;
        }
        return RESOLUTION_MOBILE;
    }

    public static boolean hasCamera() {
        // A null package manager is reported as no camera.
        Application application = Injections.get(Application.class);
        PackageManager packageManager = application.getPackageManager();
        return packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * This must be called before {@link #isTablet()} can be called.
     *
     * @param context
     *        any valid {@link android.content.Context} for resource lookup
     */
    public static void init(Context context) {
        try {
            // If the resource is missing, sIsTablet keeps its previous value, which is false until
            // set.
            sIsTablet = context.getResources().getBoolean(R.bool.isTablet);
        }
        catch (Resources.NotFoundException nfe) {

        }
    }

    public static boolean isDroidEris() {
        return Build.MANUFACTURER.equalsIgnoreCase("HTC") && Build.MODEL.equalsIgnoreCase("Eris");
    }

    public static boolean isGalaxyS2() {
        // Exact, case-sensitive match on the model, unlike the case-insensitive checks around it.
        return SAMSUNG_GALAXY_S2_MODEL_NAMES.contains(Build.MODEL);
    }

    public static boolean isKindleFire() {
        return "Kindle Fire".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isKindleFireHDX() {
        // Requires both a listed model and the Amazon manufacturer; isKindleFire checks the model
        // only.
        return KINDLE_FIRE_HDX_MODEL_NAMES.contains(Build.MODEL) && "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMotorolaDroidRazrLine() {
        // These are substring matches, so any model name containing razr qualifies.
        return Build.MANUFACTURER.toLowerCase().contains("motorola")
                && Build.MODEL.toLowerCase().contains("razr");
    }

    /**
     * @return false if the device is one of the known unsupported devices.
     */
    public static boolean isPhoneSupported() {
        // These are the same two devices whose names getDeviceName corrects.
        return !isDroidEris() && !isSamsungMoment();
    }

    public static boolean isSamsungMoment() {
        return Build.MANUFACTURER.equalsIgnoreCase("Samsung") && Build.MODEL.equalsIgnoreCase("SPH-M900");
    }

    /**
     * Requires that {@link #init(Context)} be called before use and
     * will return false otherwise.
     *
     * @return whether or not the device considers itself a tablet
     */
    public static boolean isTablet() {
        return sIsTablet;
    }
}

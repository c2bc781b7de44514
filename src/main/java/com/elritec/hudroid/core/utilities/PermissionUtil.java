/*
 * Groups Android runtime permissions into request sets and checks them: whether a whole set is
 * granted, whether any permission needs a rationale, and whether a request's results were all
 * granted. The media sets are fixed once at class initialisation from the running API level.
 */
package com.elritec.hudroid.core.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public abstract class PermissionUtil {
    /**
     * Below API 33 (TIRAMISU) this holds READ_EXTERNAL_STORAGE, and from API 33 on it holds
     * READ_MEDIA_IMAGES; the video set follows the same rule.
     */
    public static final String[] PERMISSIONS_READ_MEDIA_IMAGES = {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_EXTERNAL_STORAGE :
                    Manifest.permission.READ_MEDIA_IMAGES
    };

    public static final String[] PERMISSIONS_READ_MEDIA_VIDEO = {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_EXTERNAL_STORAGE :
                    Manifest.permission.READ_MEDIA_VIDEO
    };

    public static final String[] PERMISSIONS_RECORD = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSIONS_STORAGE_CAMERA = {
            Manifest.permission.CAMERA
    };

    /**
     * Returns false at the first permission not granted; an empty array returns true, unlike
     * verifyPermissions.
     */
    public static boolean checkSelfPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            int permissionResult = androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static boolean shouldShowRequestPermissionRationales(Activity activity,
                                                                String[] permissions) {
        // Show UI to explain permissions if any of them was
        // originally denied by the user.
        for (String permission : permissions) {
            // Stops at the first permission that needs an explanation; an empty array yields
            // false.
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            // For example, results {PERMISSION_GRANTED, PERMISSION_DENIED} return false on the
            // second entry.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }
}

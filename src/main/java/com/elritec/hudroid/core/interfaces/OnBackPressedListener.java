package com.elritec.hudroid.core.interfaces;

/**
 * The return value decides whether the activity's own back handling still runs.
 */
public interface OnBackPressedListener {
    /**
     * @return True if you have handled the back press and the Activity should not as well. False if you
     * did not handle the backpress and the action should run as normal.
     */
    boolean handleBackPressed();
}

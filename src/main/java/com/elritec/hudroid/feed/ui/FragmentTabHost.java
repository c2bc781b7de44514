/*
 * Reports the shown tab's fragment, so feed lists show snackbars only when active.
 */
package com.elritec.hudroid.feed.ui;

import androidx.fragment.app.Fragment;

public interface FragmentTabHost {

    /**
     * Must not return null: callers call equals on the result.
     */
    public Fragment getActiveFragment();
}

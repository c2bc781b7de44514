package com.elritec.hudroid.core.interfaces;

import android.support.annotation.AnimRes;
import androidx.fragment.app.Fragment;

public interface FragmentStackActivity {

    /**
     * Main public method to call to forward to a different fragment
     * @param fragment The fragment that should be added to the stack
     */
    void forwardFragment(Fragment fragment);

    /**
     * Same as forwardFragment(Fragment), but with animation resources for entering, exiting, and
     * the matching pop transitions when going back.
     */
    void forwardFragment(Fragment fragment,
                         @AnimRes final int enterAnim,
                         @AnimRes final int exitAnim,
                         @AnimRes final int popEnterAnim,
                         @AnimRes final int popExitAnim);

    /**
     * Main public method to call to pop off current fragment and go back one fragment
     */
    void backFragment();

    /**
     * Gets the fragment that is currently active
     */
    Fragment getActiveFragment();
}

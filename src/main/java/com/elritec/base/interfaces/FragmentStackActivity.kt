/*
 * Declares fragment navigation for a host, with forward pushes (optionally with enter, exit,
 * pop-enter and pop-exit animation values) and back navigation, and exposes its context and active
 * fragment.
 */
package com.elritec.base.interfaces

import android.content.Context

import androidx.fragment.app.Fragment

interface FragmentStackActivity {
    fun forwardFragment(fragment: Fragment?)
    fun forwardFragment(
        fragment: Fragment?,
        enterAnimation: Int,
        exitAnimation: Int,
        popEnterAnimation: Int,
        popExitAnimation: Int
    )

    val context: Context?
    val activeFragment: Fragment
    fun backFragment()
}

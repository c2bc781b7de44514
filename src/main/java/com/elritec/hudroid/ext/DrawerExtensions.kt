package com.elritec.hudroid.ext

import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity

/**
 * Opens the navigation drawer of this activity's layout, if it has one (the first DrawerLayout found
 * in the view hierarchy); does nothing otherwise.
 */
fun FragmentActivity.openDrawer() {
    findDrawerLayout(window.decorView)?.openDrawer(GravityCompat.START)
}

private fun findDrawerLayout(view: View): DrawerLayout? {
    if (view is DrawerLayout) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            findDrawerLayout(view.getChildAt(i))?.let { return it }
        }
    }
    return null
}

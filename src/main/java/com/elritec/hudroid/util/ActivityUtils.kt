@file:JvmName("ActivityUtilsKt")

package com.elritec.hudroid.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows or hides the activity's action bar: the support action bar of an AppCompatActivity, else the
 * platform one. A null activity, or one without an action bar, is left as it is.
 */
fun Activity?.showActionBar(show: Boolean) {
    val activity = this ?: return
    if (activity is AppCompatActivity) {
        activity.supportActionBar?.let { if (show) it.show() else it.hide() }
    } else {
        activity.actionBar?.let { if (show) it.show() else it.hide() }
    }
}

/*
 * Shows or hides the support action bar. It does nothing if the activity isn't an
 * AppCompatActivity or has no action bar.
 */
package com.elritec.hudroid.ext

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

fun Activity.toggleActionBar(show: Boolean) {
    val supportActionBar = (this as? AppCompatActivity)?.supportActionBar
    if (show) {
        supportActionBar?.show()
    } else {
        supportActionBar?.hide()
    }
}

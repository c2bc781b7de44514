package com.elritec.hudroid.util

import android.app.Activity
import android.content.Context
import com.elritec.hudroid.core.utilities.DisplayUtility
import com.elritec.hudroid.core.utilities.UnitConverter
import com.elritec.hudroid.ext.toggleActionBar

/**
 * Activity and unit helpers called as com.elritec.hudroid.util functions (DisplayUtility, the feed
 * and the library); they hand on to the project's own ActivityExtensions, DisplayUtility and
 * UnitConverter.
 */
fun Activity?.showActionBar(show: Boolean) { this?.toggleActionBar(show) }

/** Leaves full screen: action bar back, fullscreen and no-limits flags cleared. */
fun Activity.clearFullscreen() = DisplayUtility.updateParentActivityFullscreen(this, false)

fun dpToPx(context: Context, dp: Float): Float = UnitConverter.dpToPx(context, dp)

@JvmName("dpToPxOf")
fun Context.dpToPx(dp: Float): Float = UnitConverter.dpToPx(this, dp)

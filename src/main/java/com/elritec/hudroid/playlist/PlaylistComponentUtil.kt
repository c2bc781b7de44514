/*
 * Holds a shared animation duration, draws a drawable resource into a new ARGB bitmap, and turns a
 * past millisecond timestamp into a short relative age string.
 */
package com.elritec.hudroid.playlist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat

object PlaylistComponentUtil {
    val ANIMATION_DURATION = 300L

    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
        // Throws if the resource can't be loaded. The bitmap takes the drawable's intrinsic width
        // and height.
        val drawable = checkNotNull(ContextCompat.getDrawable(context, drawableId))

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    fun getDisplayableTime(delta: Long): String? {
        var delta = delta
        // Converts the timestamp into elapsed seconds. For example, 10800 s is past the 3600 s
        // limit but under 86400 s, so it gives "3h ago". Anything under 120 s gives "just now".
        delta =  (System.currentTimeMillis()-delta) / 1000
        val minutes = delta / 60;
        val hours = minutes / 60;
        val days = hours / 24;
        val weeks = days /7;
        val years = days / 365;
        return if (delta < 60 * 2) {
            "just now"
        } else if (delta < 60 * 60) {
            minutes.toString() + "m ago"
        } else if (delta < 24 * 60 * 60) {
            hours.toString() + "h ago"
        } else if (delta < 24 * 60 * 60 * 7) {
            days.toString() + "d ago"
        } else if (delta < 24 * 60 * 60 * 365) {
            weeks.toString() + "w ago"
        } else {
            years.toString() + "y ago"
        }
    }
}

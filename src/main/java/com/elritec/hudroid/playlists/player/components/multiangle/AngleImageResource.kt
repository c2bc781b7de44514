package com.elritec.hudroid.playlists.player.components.multiangle

import androidx.annotation.DrawableRes
import com.elritec.hudroid.R

/**
 * The camera-angle icon for angle number [angle] (angles are numbered from 1); angles past the
 * last numbered icon share one icon.
 */
@DrawableRes
fun getAngleImageResource(angle: Int): Int = when (angle) {
    1 -> R.drawable.ic_angle_1
    2 -> R.drawable.ic_angle_2
    3 -> R.drawable.ic_angle_3
    4 -> R.drawable.ic_angle_4
    else -> R.drawable.ic_angle_more
}

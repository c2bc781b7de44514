/*
 * Groups two float x/y coordinate pairs, a first and a second tail.
 */
package com.elritec.hudroid.playlist.components.addandviewdrawing

data class TailPoints(
    val firstTailX: Float,
    val firstTailY: Float,
    val secondTailX: Float,
    val secondTailY: Float
)

package com.elritec.hudroid.core.data.v3.effects

/**
 * A point of a drawing effect, in the effect's coordinate space.
 */
data class Point(val x: Short, val y: Short)

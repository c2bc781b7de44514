/*
 * Drawing effect for a freehand stroke, stored as an ordered list of x,y point pairs with a
 * rotation.
 */
package com.elritec.hudroid.core.data.v3.effects

import kotlin.Pair

class FreedrawDrawingEffect(
    id: String,
    startTimeMs: Int,
    color: String?,
    val pointsXY: List<Pair<Float, Float>>,
    val rotation: Double
) : DrawingEffect(id, startTimeMs, color)

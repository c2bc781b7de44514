/*
 * Drawing effect for an arrow running from the start coordinate to the end coordinate.
 */
package com.elritec.hudroid.core.data.v3.effects

class ArrowDrawingEffect(
    id: String,
    startTimeMs: Int,
    color: String?,
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float
) : DrawingEffect(id, startTimeMs, color)

/*
 * Drawing effect for an ellipse, given by its center, separate x and y radii, and a rotation.
 */
package com.elritec.hudroid.core.data.v3.effects

class EllipsisDrawingEffect(
    id: String,
    startTimeMs: Int,
    color: String?,
    val centerX: Float,
    val centerY: Float,
    val radiusX: Float,
    val radiusY: Float,
    val rotation: Double
) : DrawingEffect(id, startTimeMs, color)

/*
 * Draws a straight shaft from start to end, with an open two-stroke arrowhead at end. The head
 * geometry is worked out once in init and stored in path. onDraw strokes path and shaft with the
 * same paint.
 */
package com.elritec.hudroid.video.components.effects.sceneobjects

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.View

import kotlin.math.sqrt

// Setting arrowHeadLength to 10px for default
class ArrowSceneObject(context: Context,
                       private val start: PointF,
                       private val end: PointF,
                       private val paint: Paint,
                       arrowHeadLength: Int = 10): View(context) {

    var path: Path = Path()

    init {
        val horizontalDelta = end.x - start.x
        val verticalDelta = end.y - start.y
        val magnitude = sqrt((horizontalDelta * horizontalDelta + verticalDelta * verticalDelta).toDouble())

        // Sets the head's share of the shaft length: 10 on a 100-long shaft gives 0.1. A shaft no
        // longer than the head, including zero length, uses 1, which avoids dividing by zero.
        val scaleFactor = if (arrowHeadLength < magnitude) {
            (arrowHeadLength / magnitude).toFloat()
        } else {
            1f
        }

        val ax = end.x
        val ay = end.y

        // For start (0,0) and end (100,0) with factor 0.1, B is (90,-10) and C is (90,10), so each
        // stroke runs 10 back and 10 sideways.
        val bx = start.x + ((1 - scaleFactor) * horizontalDelta) + (scaleFactor * verticalDelta)
        val by = start.y + ((1 - scaleFactor) * verticalDelta) - (scaleFactor * horizontalDelta)

        val cx = start.x + ((1 - scaleFactor) * horizontalDelta) - (scaleFactor * verticalDelta)
        val cy = start.y + ((1 - scaleFactor) * verticalDelta) + (scaleFactor * horizontalDelta)

        // The path is an open polyline B to A to C; A is the tip at end.
        path.moveTo(bx, by)
        path.lineTo(ax, ay)
        path.lineTo(cx, cy)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPath(path, paint);
        canvas.drawLine(start.x, start.y, end.x, end.y, paint)
    }
}

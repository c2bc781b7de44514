package com.elritec.hudroid.video.components.effects.sceneobjects

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.View

import java.util.ArrayList

/**
 * Accepts an array of points defining vertices,
 * Draws them in the given paint, using bezier curves for 4 or more points
 */
class FreedrawSceneObject(context: Context,
                          private val points: ArrayList<PointF>,
                          private val paint: Paint,
                          private val background: Paint,
                              private val effectRotation: Double): View(context) {

    /**
     * Can we draw this yet?
     * Are there two or more points?
     */
    fun shouldDraw(): Boolean {
        // With fewer than two points nothing is drawn.
        return points.size > 1
    }

    /**
     * Offsets the second point by the negated difference to it from the first point,
     * which mirrors the first point about the second point;
     * used for plotting our cubic bezier nodes
     */
    private fun reflectPoint(firstPoint: PointF, secondPoint: PointF): PointF {
        val deltaX = firstPoint.x - secondPoint.x
        val deltaY = firstPoint.y - secondPoint.y

        val reflectionX = secondPoint.x + (-1f * deltaX)
        val reflectionY = secondPoint.y + (-1f * deltaY)

        return PointF(reflectionX, reflectionY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!shouldDraw()) {
            return
        }

        val path = Path()

        /**
         * Always start  with the first point
         */
        path.moveTo(points[0].x, points[0].y)

        when (points.size) {
            2 -> {
                /**
                 * just draw a line if we have two points
                 */
                path.lineTo(points[1].x, points[1].y)
            }
            // With three points the curve ends at points[2].
            3 -> {
                /**
                 * Quadratic curve if we have a control point- we ignore the first node for the control point
                 */
                path.quadTo(points[1].x, points[1].y,
                        points[2].x, points[2].y)
            }
            else -> {
                /**
                 * Cubic curve for all other cases
                 */
                path.cubicTo(points[1].x, points[1].y,
                        points[2].x, points[2].y,
                        points[3].x, points[3].y)
            }
        }

        // With up to four points the single segment above is the whole path.
        if (points.size < 5) {
            val bounds = RectF()
            path.computeBounds(bounds, true)
            canvas.save()
            canvas.rotate(Math.toDegrees(effectRotation).toFloat(), bounds.centerX(), bounds.centerY())
            canvas.drawPath(path, paint)
            canvas.restore()
            return
        }

        // Walk the remaining points in pairs of control point and curve endpoint
        var currentControlPoint = reflectPoint(points[2], points[3])
        // This takes even indices from 4 up to the last index. An index with no following point
        // ends the path with a line to that point.
        val range = (4..points.indices.last()) step 2
        var currentIndex = range.first
        val last = range.last
        val step = range.step
        // The loop is skipped when the range is empty.
        if ((step > 0 && currentIndex <= last) || (step < 0 && last <= currentIndex)) {
            while (true) {
                val controlPoint = points[currentIndex]

                // the curve endpoint
                if (currentIndex + 1 > points.indices.last()) {
                    path.lineTo(points[currentIndex].x, points[currentIndex].y)
                } else {
                    val endpoint = points[currentIndex + 1]

                    path.cubicTo(currentControlPoint.x, currentControlPoint.y,
                            controlPoint.x, controlPoint.y,
                            endpoint.x, endpoint.y)
                    // These dots are drawn before the path and outside the rotation below, so the
                    // stroke covers them and they are not rotated.
                    canvas.drawPoint(endpoint.x, endpoint.y, background)

                    // This mirrors the control point about the endpoint and becomes the next
                    // segment's first control point.
                    currentControlPoint = reflectPoint(controlPoint, endpoint)
                }

                // This is checked before stepping so the index never passes last.
                if (currentIndex == last) {
                    break
                }

                currentIndex += step
            }
        }

        val bounds = RectF()
        path.computeBounds(bounds, true)

        canvas.save()
        // Radians are converted to degrees, pivoting on the center of the path's bounds.
        canvas.rotate(Math.toDegrees(effectRotation).toFloat(), bounds.centerX(), bounds.centerY())

        canvas.drawPath(path, paint)

        canvas.restore()
    }
}

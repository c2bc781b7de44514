/*
 * Draws an ellipse from a center and per-axis radii, rotated about its center by effectRotation
 * radians. It paints the background first, then the outline.
 */
package com.elritec.hudroid.video.components.effects.sceneobjects

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View

class EllipseSceneObject(context: Context,
                         private val center: PointF,
                         private val radius: PointF,
                         private val paint: Paint,
                         private val background: Paint,
                         private val effectRotation: Double): View(context) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Center (50,50) with radius (20,10) gives the box (30,40,70,60).
        val space = RectF(center.x - radius.x, center.y - radius.y,
                center.x + radius.x, center.y + radius.y)

        // Save and restore keep the rotation from affecting later drawing.
        canvas.save()
        canvas.rotate(Math.toDegrees(effectRotation).toFloat(), center.x, center.y)

        // The background is drawn first so the outline stays visible on top.
        canvas.drawOval(space, background);
        canvas.drawOval(space, paint)

        canvas.restore()
    }
}

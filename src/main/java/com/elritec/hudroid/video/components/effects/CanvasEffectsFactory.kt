/*
 * Turns effect data into Android views drawn over video. Drawing effects become arrow, ellipse or
 * free-draw scene objects, and annotation effects become text scene objects. Any other effect
 * yields no views. Coordinates and stroke widths are multiplied by scale, which the owning view
 * updates as its size changes, so views built after a change come out at the new size.
 */
package com.elritec.hudroid.video.components.effects

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import com.elritec.hudroid.core.data.v3.effects.AnnotationEffect
import com.elritec.hudroid.core.data.v3.effects.ArrowDrawingEffect
import com.elritec.hudroid.core.data.v3.effects.DrawingEffect
import com.elritec.hudroid.core.data.v3.effects.Effect
import com.elritec.hudroid.core.data.v3.effects.EllipsisDrawingEffect
import com.elritec.hudroid.core.data.v3.effects.FreedrawDrawingEffect
import com.elritec.hudroid.core.data.v3.effects.Point
import com.elritec.hudroid.video.components.effects.sceneobjects.AnnotationSceneObject
import com.elritec.hudroid.video.components.effects.sceneobjects.ArrowSceneObject
import com.elritec.hudroid.video.components.effects.sceneobjects.EllipseSceneObject
import com.elritec.hudroid.video.components.effects.sceneobjects.FreedrawSceneObject
import com.elritec.hudroid.video.interfaces.EffectsFactory

class CanvasEffectsFactory(private val context: Context,
                           override var scale: Float = 1f,
                           override var textScale: Float = 1f) : EffectsFactory {

    /**
     * Base stroke paint: yellow and 40 wide at scale 1. Drawings never use it directly; they copy
     * it through paintWithColor.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val transparentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.style = Paint.Style.STROKE
        paint.color = Color.YELLOW
        paint.strokeWidth = 40f

        // Fill paint with alpha 70 of 255. It is passed unchanged to ellipse and free-draw objects
        // and is not affected by scale.
        transparentPaint.alpha = 70
        transparentPaint.style = Paint.Style.FILL
    }

    override fun getEffectViews(effect: Effect): List<View> {
        return when(effect) {
            is DrawingEffect -> getDrawings(effect)
            is AnnotationEffect -> getAnnotation(effect.content, effect.origin, effect.width)
            else -> emptyList()
        }
    }

    private fun getDrawings(effect: DrawingEffect): List<View> {
        val list = mutableListOf<View>()
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A drawing
        // subtype not matched in getDrawing leaves the list empty.
        getDrawing(effect, Color.parseColor(effect.color))?.let { list.add(it) }
        return list
    }

    private fun getDrawing(effect: DrawingEffect, color: Int): View? {
        return when (effect) {
            is FreedrawDrawingEffect -> createFreedrawSceneObject(effect, color)
            is EllipsisDrawingEffect -> createEllipseSceneObject(effect, color)
            is ArrowDrawingEffect -> createArrowSceneObject(effect, color)
            else -> null
        }
    }

    private fun createArrowSceneObject(effect: ArrowDrawingEffect, color: Int): View {
        // With scale 0.108, an effect point at (5000, 2500) lands at (540, 270).
        val startX = effect.startX * scale
        val startY = effect.startY * scale

        val endX = effect.endX * scale
        val endY = effect.endY * scale

        return ArrowSceneObject(context, PointF(startX, startY), PointF(endX, endY), paintWithColor(color), 10)
    }

    private fun createEllipseSceneObject(effect: EllipsisDrawingEffect, color: Int): View {
        val centerX = effect.centerX * scale
        val centerY = effect.centerY * scale

        val rx = effect.radiusX * scale
        val ry = effect.radiusY * scale

        // Radii are scaled like coordinates; rotation is passed through unscaled.
        return EllipseSceneObject(context,
                PointF(centerX, centerY),
                PointF(rx, ry),
                paintWithColor(color),
                transparentPaint,
                effect.rotation)
    }

    private fun createFreedrawSceneObject(effect: FreedrawDrawingEffect, color: Int): View {
        val pointsXY = arrayListOf<PointF>()
        // Each (x, y) pair is scaled on both axes and appended in order. The list that map returns
        // is not used.
        effect.pointsXY.map { pointsXY.add(PointF(it.first * scale, it.second * scale)) }
        return FreedrawSceneObject(context, pointsXY, paintWithColor(color), transparentPaint, effect.rotation)
    }

    private fun paintWithColor(color: Int): Paint {
        // Copies the base paint so each drawing gets its own color without changing the shared
        // paint.
        val newPaint = Paint(paint)
        newPaint.color = color
        // Stroke width scales with the coordinates, e.g. 40 × 0.108 = 4.32.
        newPaint.strokeWidth = paint.strokeWidth * scale
        return newPaint
    }

    private fun getAnnotation(content: String, origin: Point, width: Int): List<View> {
        // Origin and width are passed unscaled; scale and textScale go to the scene object to
        // apply.
        val annotationView = AnnotationSceneObject(context, content, origin, width, scale, textScale)
        annotationView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        return listOf(annotationView)
    }
}

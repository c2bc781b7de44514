/*
 * Builds a bordered text label placed and sized in scaled coordinates. The init block sets the
 * text, background, text color and font size, shifts the view by the origin times scale, and
 * derives the padding from scale.
 */
package com.elritec.hudroid.video.components.effects.sceneobjects

import android.content.Context
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.effects.Point

import com.elritec.uniform.ui.R as UniformR

import androidx.core.content.ContextCompat

class AnnotationSceneObject(context: Context,
                            annotationText: String,
                            origin: Point,
                            annotationWidth: Int,
                            scale: Float,
                            fontSize: Float): AppCompatTextView(context) {

    /**
     * Upper bounds, in pixels, for the padding passed to setPadding.
     */
    private val MaxVerticalPadding = 25
    private val MaxHorizontalPadding = 38

    private val paddingVertical: Int
    private val paddingHorizontal: Int

    init {
        // Grows by 50 pixels per unit of scale before the caps apply.
        val calculatedUnscaledPadding = (50 * scale).toInt()

        // Vertical padding is capped at 25, and horizontal padding, which adds the vertical value,
        // at 38. For example, scale 0.2 gives 10 and 20, and scale 1 gives 25 and 38.
        this.paddingVertical = Math.min(calculatedUnscaledPadding, MaxVerticalPadding)
        this.paddingHorizontal = Math.min(calculatedUnscaledPadding + paddingVertical, MaxHorizontalPadding)

        text = annotationText
        background = ContextCompat.getDrawable(context, R.drawable.bg_annotation_border)
        gravity = Gravity.CENTER_VERTICAL
        // fontSize is used as given and is not multiplied by scale.
        textSize = fontSize
        // Origin (100, 40) at scale 0.5 shifts the view by (50, 20).
        translationX = origin.x * scale
        translationY = origin.y * scale
        // Truncated toward zero, so a width of 301 at scale 0.5 gives 150.
        width = (annotationWidth * scale).toInt()
        setTextColor(ContextCompat.getColor(context, UniformR.color.de_text_contrast))
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    }
}

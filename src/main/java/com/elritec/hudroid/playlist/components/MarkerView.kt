/*
 * Draws short tick marks along the top of the view, one per timestamp, each placed by its share of
 * the total duration across the view's width. updateDuration, updateMarkers and any layout change
 * that alters the bounds all recompute a milliseconds-per-pixel scale and request a redraw. onDraw
 * then divides each timestamp by that scale to find its x position.
 */
package com.elritec.hudroid.playlist.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.elritec.hudroid.core.utilities.DisplayUtility

class MarkerView : View {

    private val mWhitePaint: Paint = Paint()
    private val mBlackPaint: Paint = Paint()
    private var mDuration: Long = 0

    private var mTimestampMs: MutableList<Long>

    /**
     * Milliseconds per pixel, set by calculateOffsets; onDraw divides timestamps by it.
     */
    private var densityOffset: Float = 0.toFloat()

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    init {
        setWillNotDraw(false)
        mWhitePaint.color = Color.rgb(255, 255, 255)
        mWhitePaint.strokeWidth = 10f
        mBlackPaint.color = Color.rgb(0, 255, 255)
        mBlackPaint.strokeWidth = 1f
        mTimestampMs = ArrayList()
    }

    private fun calculateOffsets() {
        val width = right - left
        // Example: a duration of 60000 ms over a 600 px wide view gives 100 ms per pixel, so a
        // marker at 15000 ms lands at x = 150.
        densityOffset = mDuration.toFloat() / width
        invalidate()
        forceLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        for (commentTicker in mTimestampMs) {
            // Each tick is a filled rect 2dp wide, centred on the timestamp's x, running from the
            // top down 6dp.
            canvas.drawRect(commentTicker / densityOffset - DisplayUtility.dpToPixels(1), 0f, commentTicker / densityOffset + DisplayUtility.dpToPixels(1), DisplayUtility.dpToPixels(6).toFloat(), mWhitePaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The scale is recomputed only when the bounds changed, since the width is its only layout
        // input.
        if (changed) {
            calculateOffsets()
        }
    }

    fun updateDuration(duration: Long) {
        mDuration = duration

        calculateOffsets()
    }

    fun updateMarkers(markers: MutableList<Long>) {
        // The given list itself is kept, not a copy, so later changes to it show up on the next
        // draw.
        mTimestampMs = markers

        calculateOffsets()
    }
}

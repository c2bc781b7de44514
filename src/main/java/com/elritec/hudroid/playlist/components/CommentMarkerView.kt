/*
 * Draws a short tick along the top edge for each comment timestamp, placed across the width in
 * proportion to timestamp over duration. updateCommentMarkers and updateDuration store their input
 * and recompute densityOffset, the duration per pixel. onLayout also recomputes densityOffset when
 * the bounds change. onDraw divides each timestamp by densityOffset to get its x position, so
 * timestamps must use the same unit as the duration.
 */
package com.elritec.hudroid.playlist.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.elritec.hudroid.core.utilities.DisplayUtility

class CommentMarkerView : View {

    private val mWhitePaint = Paint()
    private val mBlackPaint = Paint()

    private var mCommentTimeStamps: List<Long> = ArrayList()
    private var mDuration = 0L
    private var densityOffset = 0f;

    constructor(context: Context) : super(context) {
        setWillNotDraw(false)

        mWhitePaint.color = Color.rgb(255, 255, 255)
        mWhitePaint.strokeWidth = 10f

        mBlackPaint.color = Color.rgb(0, 255, 255)
        mBlackPaint.strokeWidth = 1f
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setWillNotDraw(false)

        mWhitePaint.color = Color.rgb(255, 255, 255)
        mWhitePaint.strokeWidth = 10f

        mBlackPaint.color = Color.rgb(0, 255, 255)
        mBlackPaint.strokeWidth = 1f
    }

    constructor(context: Context, attributeSet: AttributeSet, int: Int) : super(context, attributeSet, int) {
        setWillNotDraw(false)

        mWhitePaint.color = Color.rgb(255, 255, 255)
        mWhitePaint.strokeWidth = 10f

        mBlackPaint.color = Color.rgb(0, 255, 255)
        mBlackPaint.strokeWidth = 1f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mCommentTimeStamps.forEach {
            // Each tick is 2 dp wide, centred on the computed x, and 6 dp tall from the top; only
            // mWhitePaint is used for drawing.
            canvas.drawRect(it.toFloat()/densityOffset - DisplayUtility.dpToPixels(1),
                    0f,
                    it.toFloat()/densityOffset + DisplayUtility.dpToPixels(1),
                    DisplayUtility.dpToPixels(6).toFloat(),
                    mWhitePaint);
        }
    }

    public fun updateCommentMarkers(markers: List<Long>) {
        mCommentTimeStamps = markers
        calculateOffsets()
    }

    public fun updateDuration(seconds: Long) {
        mDuration = seconds
        calculateOffsets()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            calculateOffsets()
        }
    }

    private fun calculateOffsets() {
        val width = right - left
        // Width is right minus left, which is 0 before the first layout. For example, a duration
        // of 120 over 600 px gives 0.2, so a timestamp of 30 draws at x = 150.
        densityOffset = mDuration.toFloat() / width.toFloat()
        invalidate()
        forceLayout()
    }
}

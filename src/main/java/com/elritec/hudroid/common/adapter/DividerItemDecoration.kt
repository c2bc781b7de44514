package com.elritec.hudroid.common.adapter

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val divider: Drawable,
                            private val insetPx: Int = 0,
                            private val shouldSkip: (ViewType: Int) -> Boolean = { false }
): RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The inset applies only on the start side; the end edge keeps just the padding.
        val left = parent.paddingStart + insetPx
        val right = parent.width - parent.paddingEnd
        val adapter = checkNotNull(parent.adapter)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // shouldSkip is given the row's view type, so whole kinds of rows can go without a
            // divider.
            val viewType = adapter.getItemViewType(parent.getChildAdapterPosition(child))
            if (!shouldSkip(viewType)) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts below the child's bottom margin, so it fills the gap after
                // each item rather than covering it.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }
}

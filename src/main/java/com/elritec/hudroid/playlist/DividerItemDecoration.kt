/*
 * Gives RecyclerView rows divider spacing and paints a divider drawable between them.
 * getItemOffsets reserves the drawable's intrinsic height above every row except position 0 and
 * below the last row. onDraw paints the drawable just under each attached child, which fills the
 * gap reserved above the next row.
 */
package com.elritec.hudroid.playlist

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val mDivider: Drawable, private val mHasHeader: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // checkNotNull throws if no adapter is set. With a header, a count of 1 means only the
        // header exists, so no offsets are added. Without a header, an empty adapter is skipped.
        val adapter = checkNotNull(parent.adapter)
        if (mHasHeader) {
            if (adapter.itemCount == 1) {
                return
            }
        } else if (adapter.itemCount == 0) {
            return
        }
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = mDivider.intrinsicHeight
        }
        if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
            outRect.bottom = mDivider.intrinsicHeight
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            // Adding the child's translationY keeps the divider attached to its row while the row
            // animates.
            val top: Int = child.bottom + params.bottomMargin + Math.round(child.translationY)
            val bottom: Int = top + mDivider.intrinsicHeight
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(c)
        }
    }

}

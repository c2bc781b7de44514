/*
 * Expandable list that measures itself tall enough to show all its rows instead of scrolling, so
 * it can sit inside a scrolling parent.
 */
package com.elritec.hudroid.playbook.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ExpandableListView

class NonScrollingExpandableListView : ExpandableListView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Int.MAX_VALUE shr 2 fits within the measure spec's size bits, and AT_MOST lets the list
        // report its full content height.
        val expandSpec = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
        layoutParams.height = measuredHeight
    }
}

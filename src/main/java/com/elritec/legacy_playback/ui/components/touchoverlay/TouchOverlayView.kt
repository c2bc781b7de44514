package com.elritec.legacy_playback.ui.components.touchoverlay

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import hj.c_2
import uq.v_2
import uw.f_2

/**
 * The view that can be used to gather consumer touches, so that the overlay (or any controller)
 * can hide/show.
 */
internal class TouchOverlayView :
    View,
    TouchOverlayViewContract {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    private val touchRelay: c_2<Any> = c_2.k1()

    override fun dispatchOverlayInteraction(): f_2<*> {
        return touchRelay
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of super is ignored. Returning false leaves the touch unconsumed for views
        // beneath, so this view sees only the first event of each gesture.
        super.onTouchEvent(event)
        touchRelay.call(v_2.a)
        return false
    }
}

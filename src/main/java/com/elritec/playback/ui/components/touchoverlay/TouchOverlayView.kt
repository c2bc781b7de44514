/*
 * A view that emits Unit on a relay for each touch event it receives. It exposes that relay as an
 * observable for the presenter to subscribe to and does not consume the event.
 */
package com.elritec.playback.ui.components.touchoverlay

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import e.o.b.PublishRelay
import o.Observable

class TouchOverlayView : View, TouchOverlayViewContract {

    private val touchRelay: PublishRelay<Unit> = PublishRelay.create()

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    override fun dispatchOverlayInteraction(): Observable<Unit> {
        return touchRelay
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Because false is returned, Android usually delivers only the down event of each gesture
        // here, which gives one emission per touch.
        touchRelay.call(Unit)
        // Report the touch without consuming the event
        return false
    }
}

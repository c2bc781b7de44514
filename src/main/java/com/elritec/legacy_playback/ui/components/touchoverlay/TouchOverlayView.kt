package com.elritec.legacy_playback.ui.components.touchoverlay

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jakewharton.rxrelay.PublishRelay
import kotlin.Unit
import rx.Observable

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

    private val touchRelay: PublishRelay<Any> = PublishRelay.create()

    override fun dispatchOverlayInteraction(): Observable<*> {
        return touchRelay
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of super is ignored. Returning false leaves the touch unconsumed for views
        // beneath, so this view sees only the first event of each gesture.
        super.onTouchEvent(event)
        touchRelay.call(Unit)
        return false
    }
}

/*
 * Inflates the add-drawing layout into this RelativeLayout and turns each tap on its button into a
 * Unit emission on a relay. All three constructors repeat the same inflate-then-listen steps, so
 * the button lookup always follows inflation and clicks reach subscribers of clickAddDrawing
 * however the view was built.
 */
package com.elritec.hudroid.playlist.components.adddrawing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.elritec.hudroid.R
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable

/**
 * Purpose of this view is to show the Add Drawing Button and to allow the Subscriber to perform
 * actions when the button is clicked.
 */
class AddDrawingView : RelativeLayout, AddDrawingViewContract {

    /**
     * A PublishRelay never completes or errors, and a subscriber only receives taps made after it
     * subscribes, so earlier taps are dropped.
     */
    private val clickedRelay: PublishRelay<Unit> = PublishRelay.create()

    override fun clickAddDrawing(): Observable<Unit> {
        // asObservable hides the relay, so callers can listen but cannot push clicks themselves.
        return clickedRelay.asObservable()
    }

    constructor(context: Context) : super(context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_add_drawing, this, true)

        findViewById<View>(R.id.add_drawing_button).setOnClickListener { clickedRelay.call(Unit) }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_add_drawing, this, true)

        findViewById<View>(R.id.add_drawing_button).setOnClickListener { clickedRelay.call(Unit) }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_add_drawing, this, true)

        findViewById<View>(R.id.add_drawing_button).setOnClickListener { clickedRelay.call(Unit) }
    }
}

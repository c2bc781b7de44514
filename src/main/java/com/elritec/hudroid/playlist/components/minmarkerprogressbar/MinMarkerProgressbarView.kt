/*
 * A RelativeLayout that inflates one layout holding a MarkerView and a ProgressBar, and implements
 * the contract by looking up each child by id on every call. Duration goes to both children and
 * position only to the progress bar. Marker list and visibility go only to the MarkerView. The two
 * Action1 members return new lambdas that the presenter passes straight to subscribe.
 */
package com.elritec.hudroid.playlist.components.minmarkerprogressbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.elritec.hudroid.R
import com.elritec.hudroid.playlist.components.MarkerView
import rx.functions.Action1

class MinMarkerProgressbarView : RelativeLayout, MinMarkerProgressbarContract {

    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the inflated children are added directly under this layout. Each
        // constructor repeats the inflation so that every Android construction path ends up with
        // the same children.
        inflater.inflate(R.layout.view_minimal_marker_progressbar, this, true)
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_minimal_marker_progressbar, this, true)
    }
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_minimal_marker_progressbar, this, true)
    }

    override fun shouldEnableMarkers(): Action1<Boolean> = Action1 { isEnabled ->
        val view = findViewById<MarkerView>(R.id.minimal_marker_view)
        // GONE, unlike INVISIBLE, also frees the marker view's space in the layout.
        view.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    override fun updateDuration(duration: Long) {
        findViewById<MarkerView>(R.id.minimal_marker_view).updateDuration(duration)
        // max and progress both go through the same Long-to-Int conversion, so they stay on one
        // scale. Values above Int.MAX_VALUE wrap when converted.
        findViewById<ProgressBar>(R.id.minimal_playback_progress_bar).max = duration.toInt()
    }

    override fun updateMarkers(): Action1<List<*>> = Action1 { markers ->
        val view = findViewById<MarkerView>(R.id.minimal_marker_view)
        // The cast depends on the presenter's marker stream being typed List<Long>.
        view.updateMarkers(markers as MutableList<Long>)
    }

    override fun updateProgressBar(progress: Long) {
        findViewById<ProgressBar>(R.id.minimal_playback_progress_bar).progress = progress.toInt()
    }
}

/*
 * A FrameLayout that inflates a fullscreen toggle button, sets its icon from the screen
 * orientation and publishes each click as a Unit event. All three constructors repeat the same
 * inflate, lookup, listener and icon steps, so any setup change must be made in each one. Clicks
 * go into a relay exposed through requestFullscreen, which a presenter subscribes to.
 */
package com.elritec.legacy_playback.ui.components.fullscreen

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.elritec.legacy_playback.R

import com.jakewharton.rxrelay.PublishRelay

import rx.Observable

class FullScreenView : FrameLayout, FullScreenViewContract {

    /**
     * A relay never terminates and delivers only to current subscribers, so clicks made before
     * anyone subscribes are dropped.
     */
    private val fullScreenSelected = PublishRelay.create<Unit>()

    /**
     * Assigned in every constructor, so it can be a non-null val without lateinit.
     */
    private val fullScreenButton: ImageView

    constructor(context: Context): super(context) {
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true places the layout's views under this FrameLayout, where findViewById
        // then finds the button.
        inflater.inflate(R.layout.component_fullscreen, this, true)
        fullScreenButton = findViewById<View>(R.id.button_full_screen) as ImageView
        fullScreenButton.setOnClickListener { fullScreenSelected.call(Unit) }
        // Sets the icon at creation; onConfigurationChanged updates it after that.
        updateConfiguration(resources.configuration)
    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.component_fullscreen, this, true)
        fullScreenButton = findViewById<View>(R.id.button_full_screen) as ImageView
        fullScreenButton.setOnClickListener { fullScreenSelected.call(Unit) }
        updateConfiguration(resources.configuration)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int): super(context, attributeSet, defStyle) {
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.component_fullscreen, this, true)
        fullScreenButton = findViewById<View>(R.id.button_full_screen) as ImageView
        fullScreenButton.setOnClickListener { fullScreenSelected.call(Unit) }
        updateConfiguration(resources.configuration)
    }

    private fun updateConfiguration(configuration: Configuration) {
        // Landscape shows the exit icon and portrait shows the enter icon; any other orientation
        // value leaves the current icon as it is.
        when(configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                fullScreenButton.setImageResource(R.drawable.button_exit_fullscreen)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                fullScreenButton.setImageResource(R.drawable.button_enter_fullscreen)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the icon matched to the orientation when the view lives through a rotation.
        updateConfiguration(newConfig)
    }

    override fun requestFullscreen(): Observable<Unit> {
        // The Observable type lets callers subscribe but gives them no call method for pushing
        // events.
        return fullScreenSelected
    }

}

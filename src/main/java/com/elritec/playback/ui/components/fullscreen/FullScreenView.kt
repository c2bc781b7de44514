/*
 * An Android FrameLayout that inflates one fullscreen button, emits Unit through
 * fullScreenSelected on every click, and hands that stream out from requestFullscreen(). The
 * button's icon follows orientation: every constructor sets it from the current resources
 * configuration, and onConfigurationChanged updates it later. All three constructors repeat the
 * same inflate, lookup, listener and icon steps, so a change to one must be copied to the others.
 */
package com.elritec.playback.ui.components.fullscreen

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.elritec.playback.ui.R

import e.o.b.c_2

import o.f_2

internal class FullScreenView : FrameLayout, FullScreenViewContract {

    private val fullScreenSelected = c_2.l1<Unit>()
    /**
     * Assigned in every constructor after inflation; the as cast throws if the id is missing or
     * the view is not an ImageView, so it is never null.
     */
    private val fullScreenButton: ImageView

    constructor(context: Context) : super(context) {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated views as children of this FrameLayout, so
        // findViewById below can find the button.
        inflater.inflate(R.layout.component_fullscreen, this, true)
        fullScreenButton = findViewById<View>(R.id.button_full_screen) as ImageView

        fullScreenButton.setOnClickListener { fullScreenSelected.call(Unit) }
        // Sets the starting icon, since onConfigurationChanged only runs on later configuration
        // changes.
        updateConfiguration(resources.configuration)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.component_fullscreen, this, true)
        fullScreenButton = findViewById<View>(R.id.button_full_screen) as ImageView

        fullScreenButton.setOnClickListener { fullScreenSelected.call(Unit) }
        updateConfiguration(resources.configuration)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.component_fullscreen, this, true)
        fullScreenButton = findViewById<View>(R.id.button_full_screen) as ImageView

        fullScreenButton.setOnClickListener { fullScreenSelected.call(Unit) }
        updateConfiguration(resources.configuration)
    }

    private fun updateConfiguration(newConfig: Configuration) {
       // Only landscape and portrait change the icon; any other orientation value leaves the
       // current image as it is.
       when (newConfig.orientation) {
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
        updateConfiguration(newConfig)
    }

    override fun requestFullscreen(): f_2<Unit> {
        return fullScreenSelected
    }
}

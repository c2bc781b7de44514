/*
 * Wraps an Android SeekBar in a frame layout that inflates its own layout, tints the bar and
 * reports user drags as Long progress values through an Rx stream. Each constructor runs the same
 * setup: inflate, look up the bar, apply four tints, attach a change listener and set the maximum
 * to 0. Callers should call setSeekbarMax before updateSeekBar, because progress updates are
 * ignored while the maximum is still 0. Only drags made by the user reach seekbarPositionObs;
 * progress set from code does not.
 */
package com.elritec.legacy_playback.ui.components.seekbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.elritec.legacy_playback.R
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import androidx.core.content.ContextCompat

class SeekbarView : FrameLayout, SeekbarViewContract {
    /**
     * Fed by the change listener; as a PublishRelay it hands each value only to observers
     * subscribed at that moment, replays nothing and never ends the stream with an error.
     */
    private val seekBarChangeUpdates: PublishRelay<Long> = PublishRelay.create()
    /**
     * Assigned in every constructor from the inflated layout; the cast throws if the lookup finds
     * nothing or finds a view that is not a SeekBar.
     */
    private val seekBar: SeekBar

    /**
     * Used when the view is built from code; the other two constructors repeat this setup when the
     * view is inflated with attributes or with a default style.
     */
    constructor(context: Context) : super(context) {
        (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.component_basic_seekbar, this, true)
        seekBar = findViewById<View>(R.id.seek_bar) as SeekBar
        // Sets the track behind the progress, the secondary progress, the filled progress and,
        // below, the thumb, each to one flat colour from resources.
        seekBar.progressBackgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white_54))
        seekBar.secondaryProgressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.hudl_orange_54))
        seekBar.progressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.brand_orange))

        seekBar.thumbTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.le_bg_level0))

        // Listen for seek bar changes from the user and pass to observable.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set by updateSeekBar also fires this callback, with fromUser false;
                // skipping those calls keeps position updates from being sent back out as seeks.
                if (fromUser) {
                    seekBarChangeUpdates.call(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // not implemented
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // not implemented
            }
        })


        // Initialize to 0
        seekBar.max = 0

    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.component_basic_seekbar, this, true)
        seekBar = findViewById<View>(R.id.seek_bar) as SeekBar
        seekBar.progressBackgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white_54))
        seekBar.secondaryProgressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.hudl_orange_54))
        seekBar.progressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.brand_orange))

        seekBar.thumbTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.le_bg_level0))

        // Listen for seek bar changes from the user and pass to observable.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekBarChangeUpdates.call(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // not implemented
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // not implemented
            }
        })


        // Initialize to 0
        seekBar.max = 0
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
            context, attributeSet, defStyle) {
        (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.component_basic_seekbar, this, true)
        seekBar = findViewById<View>(R.id.seek_bar) as SeekBar
        seekBar.progressBackgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.white_54))
        seekBar.secondaryProgressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.hudl_orange_54))
        seekBar.progressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.brand_orange))

        seekBar.thumbTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.le_bg_level0))

        // Listen for seek bar changes from the user and pass to observable.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekBarChangeUpdates.call(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // not implemented
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // not implemented
            }
        })


        // Initialize to 0
        seekBar.max = 0
    }

    /**
     * Receives updates from user seeking on seek bar.
     *
     * @return Progress on seek bar.
     */
    override val seekbarPositionObs: Observable<Long>
        get() = seekBarChangeUpdates

    /**
     * toInt() keeps only the low 32 bits, so values above Int.MAX_VALUE wrap instead of clamping;
     * a maximum of 0 or less makes updateSeekBar ignore every call.
     */
    override fun setSeekbarMax(max: Long) {
        seekBar.max = max.toInt()
    }

    /**
     * Drops updates until a positive maximum is set; for example, with max 0 a call with 5000 does
     * nothing, but after setSeekbarMax(60000) the same call sets progress to 5000, and the widget
     * clamps values past the maximum.
     */
    override fun updateSeekBar(progress: Long) {
        if (seekBar.max > 0) {
            seekBar.progress = progress.toInt()
        }
    }
}

/*
 * Shows playback progress on an Android SeekBar and reports user drags as positions. The presenter
 * sets the maximum from the duration and pushes progress updates. The change listener emits only
 * user-made progress into seekBarChangeUpdates, which getSeekbarPositionObs exposes for the
 * presenter to turn into seeks. Progress set by code is not emitted, so playback updates do not
 * loop back as seeks.
 */
package com.elritec.playback.ui.components.seekbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar

import b.i.f.ContextCompat

import com.elritec.playback.ui.R

import e.o.b.Subject

import o.Observable

/**
 * The seek bar component view for the player
 */
class SeekbarView : FrameLayout, SeekbarViewContract {

    private val seekBar: SeekBar

    //emits the positions the user seeks to
    internal val seekBarChangeUpdates = Subject.create<Long>()

    /**
     * Each of the three constructors repeats the same setup: inflate component_basic_seekbar, tint
     * the bar, attach the change listener and start with a maximum of 0.
     */
    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.component_basic_seekbar, this, true)

        seekBar = findViewById<View>(R.id.seek_bar) as SeekBar

        // Below API 21 the tint-list setters are not available, so the thumb gets a colour filter
        // and the progress gets a drawable; from 21 on, background, secondary progress, progress
        // and thumb are tinted separately.
        if (Build.VERSION.SDK_INT < 21) {
            seekBar.thumb.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.le_bg_level0), PorterDuff.Mode.SRC_IN)
            seekBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_orange)
        } else {
            seekBar.progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white_54))
            seekBar.secondaryProgressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.hudl_orange_54))
            seekBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.brand_orange))
            seekBar.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.le_bg_level0))
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progresValue: Int, fromUser: Boolean) {
                // Only user drags are emitted; progress set through updateSeekBar reaches this
                // listener with fromUser false and is ignored.
                if (fromUser) {
                    seekBarChangeUpdates.call(progresValue.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        // A maximum of 0 keeps updateSeekBar from moving the bar until setSeekbarMax supplies a
        // duration.
        seekBar.max = 0
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.component_basic_seekbar, this, true)

        seekBar = findViewById<View>(R.id.seek_bar) as SeekBar

        if (Build.VERSION.SDK_INT < 21) {
            seekBar.thumb.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.le_bg_level0), PorterDuff.Mode.SRC_IN)
            seekBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_orange)
        } else {
            seekBar.progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white_54))
            seekBar.secondaryProgressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.hudl_orange_54))
            seekBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.brand_orange))
            seekBar.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.le_bg_level0))
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progresValue: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekBarChangeUpdates.call(progresValue.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        seekBar.max = 0
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet, width: Int) : super(context, attrs, width) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.component_basic_seekbar, this, true)

        seekBar = findViewById<View>(R.id.seek_bar) as SeekBar

        if (Build.VERSION.SDK_INT < 21) {
            seekBar.thumb.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.le_bg_level0), PorterDuff.Mode.SRC_IN)
            seekBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_orange)
        } else {
            seekBar.progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white_54))
            seekBar.secondaryProgressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.hudl_orange_54))
            seekBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.brand_orange))
            seekBar.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.le_bg_level0))
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progresValue: Int, fromUser: Boolean) {
                if (fromUser) {
                    seekBarChangeUpdates.call(progresValue.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        seekBar.max = 0
    }

    /**
     * Returns the same object the listener emits into, typed as an Observable.
     */
    override fun getSeekbarPositionObs(): Observable<Long> {
        return seekBarChangeUpdates
    }

    /**
     * The Long is narrowed to Int. Progress values go straight to seekTo, so the bar's range must
     * stay in the same units as the duration.
     */
    override fun setSeekbarMax(max: Long) {
        seekBar.max = max.toInt()
    }

    override fun updateSeekBar(value: Long) {
        // Updates are ignored while the maximum is 0 or less, that is, before a positive duration
        // has arrived.
        if (seekBar.max > 0) {
            seekBar.progress = value.toInt()
        }
    }
}

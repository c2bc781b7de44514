package com.elritec.hudroid.playlist.components.markerseekbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar

import com.elritec.hudroid.R
import com.elritec.hudroid.playlist.components.MarkerView
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView

import hj.c_2
import uw.f_2
import w.b_2

/**
 * Inflates the seek bar layout, tints it, and turns user drags into relay events. All three
 * constructors repeat the same setup.
 */
class MarkerSeekbarView : BaseComponentView, MarkerSeekbarViewContract {
    /**
     * The relays are created once per view, so every bind of the presenter reads the same streams.
     */
    private val seekBarChangeRelay = c_2.k1<Long>()
    private val seekBarInteractionRelay = c_2.k1<Unit>()

    override val seekBarChangeUpdates: f_2<Long>
        get() = seekBarChangeRelay

    override val seekBarInteractionObs: f_2<Unit>
        get() = seekBarInteractionRelay

    constructor(context: Context) : super(context) {
        val inflater: LayoutInflater =
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_marker_seekbar, this, true)

        val seekBar: SeekBar = findViewById(R.id.marker_seek_bar)
        with(seekBar) {
            progressBackgroundTintList =
                ColorStateList.valueOf(b_2.c(context, 2131100690))
            secondaryProgressTintList =
                ColorStateList.valueOf(b_2.c(context, 2131099917))
            progressTintList =
                ColorStateList.valueOf(b_2.c(context, 2131099694))
            thumbTintList =
                ColorStateList.valueOf(b_2.c(context, 2131099948))
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are relayed. updateSeekBar also sets progress on each playback
                // position tick, and relaying those would send the player a seek to where it
                // already is.
                if (fromUser) {
                    seekBarChangeRelay.call(progress.toLong())
                    seekBarInteractionRelay.call(Unit)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater: LayoutInflater =
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_marker_seekbar, this, true)

        val seekBar: SeekBar = findViewById(R.id.marker_seek_bar)
        with(seekBar) {
            progressBackgroundTintList =
                ColorStateList.valueOf(b_2.c(context, 2131100690))
            secondaryProgressTintList =
                ColorStateList.valueOf(b_2.c(context, 2131099917))
            progressTintList =
                ColorStateList.valueOf(b_2.c(context, 2131099694))
            thumbTintList =
                ColorStateList.valueOf(b_2.c(context, 2131099948))
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The same user-only filter applies here as in the first constructor.
                if (fromUser) {
                    seekBarChangeRelay.call(progress.toLong())
                    seekBarInteractionRelay.call(Unit)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
            val inflater: LayoutInflater =
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(R.layout.view_marker_seekbar, this, true)

            val seekBar: SeekBar = findViewById(R.id.marker_seek_bar)
            with(seekBar) {
                progressBackgroundTintList =
                    ColorStateList.valueOf(b_2.c(context, 2131100690))
                secondaryProgressTintList =
                    ColorStateList.valueOf(b_2.c(context, 2131099917))
                progressTintList =
                    ColorStateList.valueOf(b_2.c(context, 2131099694))
                thumbTintList =
                    ColorStateList.valueOf(b_2.c(context, 2131099948))
            }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The same user-only filter applies here as in the first constructor.
                    if (fromUser) {
                        seekBarChangeRelay.call(progress.toLong())
                        seekBarInteractionRelay.call(Unit)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }

    override fun updateMarkers(): zw.b_2<List<*>> {
        return zw.b_2 { markers ->
            val markerView = findViewById<MarkerView>(R.id.marker_view)
            markerView.updateMarkers(markers)
        }
    }

    override fun shouldEnableMarkers(): zw.b_2<Boolean> {
        return zw.b_2 { shouldEnable ->
            val markerView = findViewById<MarkerView>(R.id.marker_view)
            // GONE rather than INVISIBLE, so hidden markers also give up their layout space.
            markerView.visibility = if (shouldEnable) VISIBLE else GONE
        }
    }

    override fun updateDuration(duration: Long) {
        findViewById<MarkerView>(R.id.marker_view).updateDuration(duration)
        // Max equals the duration, so progress maps one-to-one onto position. With a duration of
        // 90000, dragging the thumb to the middle gives progress 45000, and that is sent as seek
        // position 45000.
        findViewById<SeekBar>(R.id.marker_seek_bar).max = duration.toInt()
    }

    override fun updateSeekBar(position: Long) {
        findViewById<SeekBar>(R.id.marker_seek_bar).progress = position.toInt()
    }
}

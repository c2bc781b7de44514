/*
 * A compound view that inflates a layout holding a SeekBar and a MarkerView and implements the
 * presenter's view contract. User drags on the seek bar come out as relay emissions: the new
 * position, then a Unit interaction signal. The presenter subscribes to these and seeks the
 * player. Calls the other way set the bar's progress and max, and pass marker data and visibility
 * to the MarkerView. The three constructors repeat the same inflation, tinting and listener setup,
 * so a change to one must be made in all three.
 */
package com.elritec.hudroid.playlist.components.markerseekbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar

import com.elritec.hudroid.R
import com.elritec.hudroid.playlist.components.MarkerView
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView

import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import androidx.core.content.ContextCompat

class MarkerSeekbarView : BaseComponentView, MarkerSeekbarViewContract {
    /**
     * PublishRelay never completes or errors, and it drops values that arrive while nobody
     * subscribes. Drags made before the presenter binds are therefore lost.
     */
    private val seekBarChangeRelay = PublishRelay.create<Long>()
    private val seekBarInteractionRelay = PublishRelay.create<Unit>()

    /**
     * Exposed only as Observable, so subscribers can read the stream but cannot push into it.
     */
    override val seekBarChangeUpdates: Observable<Long>
        get() = seekBarChangeRelay

    override val seekBarInteractionObs: Observable<Unit>
        get() = seekBarInteractionRelay

    constructor(context: Context) : super(context) {
        val inflater: LayoutInflater =
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_marker_seekbar, this, true)

        val seekBar: SeekBar = findViewById(R.id.marker_seek_bar)
        with(seekBar) {
            // Each of the four tints is one colour for every state (ColorStateList.valueOf), read
            // through ContextCompat.getColor from a fixed integer id.
            progressBackgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131100690))
            secondaryProgressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131099917))
            progressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131099694))
            thumbTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131099948))
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser filter stops a feedback loop. updateSeekBar(5000) sets progress
                // with fromUser false and emits nothing. A drag to 12000 emits 12000L and then
                // Unit, and the presenter turns that into seekTo(12000).
                if (fromUser) {
                    seekBarChangeRelay.call(progress.toLong())
                    seekBarInteractionRelay.call(Unit)
                }
            }

            // Touch start and stop emit nothing, while every progress step of a drag emits, so one
            // drag can produce many seeks.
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
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131100690))
            secondaryProgressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131099917))
            progressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131099694))
            thumbTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131099948))
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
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
                    ColorStateList.valueOf(ContextCompat.getColor(context, 2131100690))
                secondaryProgressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, 2131099917))
                progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, 2131099694))
                thumbTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, 2131099948))
            }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        seekBarChangeRelay.call(progress.toLong())
                        seekBarInteractionRelay.call(Unit)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }

    /**
     * Returns a new action on each call. That action looks up the MarkerView on every emission and
     * hands it a fresh ArrayList copy with the elements treated as Long.
     */
    override fun updateMarkers(): rx.functions.Action1<List<*>> {
        return rx.functions.Action1 { markers ->
            val markerView = findViewById<MarkerView>(R.id.marker_view)
            markerView.updateMarkers(ArrayList(markers as List<Long>))
        }
    }

    /**
     * GONE removes the marker overlay from layout entirely rather than just hiding it, so it takes
     * no space while markers are disabled.
     */
    override fun shouldEnableMarkers(): rx.functions.Action1<Boolean> {
        return rx.functions.Action1 { shouldEnable ->
            val markerView = findViewById<MarkerView>(R.id.marker_view)
            markerView.visibility = if (shouldEnable) VISIBLE else GONE
        }
    }

    /**
     * The duration becomes the seek bar's max, so progress, max and emitted seek positions all
     * share the player's position units. A value above Int.MAX_VALUE wraps when converted by
     * toInt.
     */
    override fun updateDuration(duration: Long) {
        findViewById<MarkerView>(R.id.marker_view).updateDuration(duration)
        findViewById<SeekBar>(R.id.marker_seek_bar).max = duration.toInt()
    }

    override fun updateSeekBar(position: Long) {
        // SeekBar clamps progress to the range 0 to max. A position that arrives before any
        // duration is limited by the default max of 100.
        findViewById<SeekBar>(R.id.marker_seek_bar).progress = position.toInt()
    }
}

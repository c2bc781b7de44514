/*
 * Android view holding the play/pause, next and previous buttons of the player controls. Each
 * constructor inflates the layout into this FrameLayout, looks up the three ImageViews and routes
 * their clicks into matching relays. The contract methods expose those relays as observables and
 * let a presenter swap the icons, visibility and enabled state.
 */
package com.elritec.legacy_playback.ui.components.playcontrols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.elritec.legacy_playback.R
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable

class PlayControlsView : FrameLayout, PlayControlsViewContract {

    /**
     * Every constructor must assign the three button vals, because none of them has an
     * initializer.
     */
    private val playPauseButton: ImageView
    private val nextClipButton: ImageView
    private val prevClipButton: ImageView

    // relays that emit on every button click
    private val playPauseClickUpdates = PublishRelay.create<Unit>()
    private val nextClipClickUpdates = PublishRelay.create<Unit>()
    private val prevClipClickUpdates = PublishRelay.create<Unit>()

    constructor(context: Context) : super(context) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the inflated buttons become children of this view, which the
        // findViewById calls below rely on.
        inflater.inflate(R.layout.component_play_controls, this, true)

        playPauseButton = findViewById(R.id.button_play_pause)
        nextClipButton = findViewById(R.id.button_next_clip)
        prevClipButton = findViewById(R.id.button_prev_clip)

        // Each click pushes Unit into its relay. PublishRelay delivers only to subscribers present
        // at that moment, so clicks made while no presenter is bound are lost.
        playPauseButton.setOnClickListener { playPauseClickUpdates.call(Unit) }
        nextClipButton.setOnClickListener { nextClipClickUpdates.call(Unit) }
        prevClipButton.setOnClickListener { prevClipClickUpdates.call(Unit) }
    }


    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.component_play_controls, this, true)

        playPauseButton = findViewById(R.id.button_play_pause)
        nextClipButton = findViewById(R.id.button_next_clip)
        prevClipButton = findViewById(R.id.button_prev_clip)

        playPauseButton.setOnClickListener { playPauseClickUpdates.call(Unit) }
        nextClipButton.setOnClickListener { nextClipClickUpdates.call(Unit) }
        prevClipButton.setOnClickListener { prevClipClickUpdates.call(Unit) }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.component_play_controls, this, true)

        playPauseButton = findViewById(R.id.button_play_pause)
        nextClipButton = findViewById(R.id.button_next_clip)
        prevClipButton = findViewById(R.id.button_prev_clip)

        playPauseButton.setOnClickListener { playPauseClickUpdates.call(Unit) }
        nextClipButton.setOnClickListener { nextClipClickUpdates.call(Unit) }
        prevClipButton.setOnClickListener { prevClipClickUpdates.call(Unit) }
    }

    override fun playPauseClickUpdates(): Observable<Unit> {
        // The relay property and this method share a name, which Kotlin allows. asObservable hands
        // out a read-only view, so callers cannot emit clicks.
        return playPauseClickUpdates.asObservable()
    }

    override fun nextClipClickUpdates(): Observable<Unit> {
        return nextClipClickUpdates.asObservable()
    }

    override fun prevClipClickUpdates(): Observable<Unit> {
        return prevClipClickUpdates.asObservable()
    }

    override fun hideNextPrevButtons() {
        // GONE, unlike INVISIBLE, frees the buttons' layout space; the presenter uses this when
        // there is a single clip.
        nextClipButton.visibility = View.GONE
        prevClipButton.visibility = View.GONE
    }

    override fun showNextPrevButtons() {
        nextClipButton.visibility = View.VISIBLE
        prevClipButton.visibility = View.VISIBLE
    }

    override fun enableNextButton() {
        // The enabled state and the drawable change together, so the button looks clickable
        // exactly when it accepts clicks.
        nextClipButton.isEnabled = true
        nextClipButton.setImageResource(R.drawable.button_next)
    }

    override fun disableNextButton() {
        // A disabled ImageView does not deliver clicks, so no next event reaches the relay while
        // the last clip is current.
        nextClipButton.isEnabled = false
        nextClipButton.setImageResource(R.drawable.button_next_disabled)
    }

    override fun enablePrevButton() {
        prevClipButton.isEnabled = true
        prevClipButton.setImageResource(R.drawable.button_prev)
    }

    override fun disablePrevButton() {
        prevClipButton.isEnabled = false
        prevClipButton.setImageResource(R.drawable.button_prev_disabled)
    }

    override fun showPlayButton() {
        // Visibility is set to VISIBLE each time, so the button shows even if something had hidden
        // it.
        playPauseButton.visibility = View.VISIBLE
        playPauseButton.setImageResource(R.drawable.button_play)
    }

    override fun showPauseButton() {
        // The presenter calls this only while the playback state is PLAYING.
        playPauseButton.visibility = View.VISIBLE
        playPauseButton.setImageResource(R.drawable.button_pause)
    }
}

/*
 * Inflates component_play_controls into this FrameLayout, keeps its play/pause, next and previous
 * ImageViews, and exposes three click sources for PlayControlsPresenter. Each button's click
 * listener passes Unit to call() on its matching internal field. Each ...ClickUpdates() method
 * returns that field's c(). The other methods let the presenter change the buttons' icon,
 * visibility and enabled state.
 */
package com.elritec.playback.ui.components.playcontrols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.elritec.playback.ui.R
import e.o.b.c_2
import o.f_2

class PlayControlsView : FrameLayout, PlayControlsViewContract {

    /**
     * The three constructors repeat the same body, so any change to inflation, view lookup or
     * listeners has to be made in each of them.
     */
    constructor(context: Context) : super(context) {
        //get layout inflater via system service, not just the static method
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        //inflate the component root layout & save references
        inflater.inflate(R.layout.component_play_controls, this, true)
        // Lookups must follow inflate, since the ids only exist once the layout is attached under
        // this view.
        playPauseButton = findViewById(R.id.button_play_pause)
        nextClipButton = findViewById(R.id.button_next_clip)
        prevClipButton = findViewById(R.id.button_prev_clip)

        //callbacks
        playPauseButton.setOnClickListener { playPauseClickUpdates.call(Unit) }
        nextClipButton.setOnClickListener { nextClipClickUpdates.call(Unit) }
        prevClipButton.setOnClickListener { prevClipClickUpdates.call(Unit) }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        //get layout inflater via system service, not just the static method
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        //inflate the component root layout & save references
        inflater.inflate(R.layout.component_play_controls, this, true)
        playPauseButton = findViewById(R.id.button_play_pause)
        nextClipButton = findViewById(R.id.button_next_clip)
        prevClipButton = findViewById(R.id.button_prev_clip)

        //callbacks
        playPauseButton.setOnClickListener { playPauseClickUpdates.call(Unit) }
        nextClipButton.setOnClickListener { nextClipClickUpdates.call(Unit) }
        prevClipButton.setOnClickListener { prevClipClickUpdates.call(Unit) }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet,
            defStyleAttr) {
        //get layout inflater via system service, not just the static method
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        //inflate the component root layout & save references
        inflater.inflate(R.layout.component_play_controls, this, true)
        playPauseButton = findViewById(R.id.button_play_pause)
        nextClipButton = findViewById(R.id.button_next_clip)
        prevClipButton = findViewById(R.id.button_prev_clip)

        //callbacks
        playPauseButton.setOnClickListener { playPauseClickUpdates.call(Unit) }
        nextClipButton.setOnClickListener { nextClipClickUpdates.call(Unit) }
        prevClipButton.setOnClickListener { prevClipClickUpdates.call(Unit) }
    }

    /**
     * These vals have no initializer, so every constructor must assign all three or the class will
     * not compile.
     */
    private val playPauseButton: ImageView
    private val nextClipButton: ImageView
    private val prevClipButton: ImageView
    internal val playPauseClickUpdates = c_2.l1<Unit>()
    internal val nextClipClickUpdates = c_2.l1<Unit>()
    internal val prevClipClickUpdates = c_2.l1<Unit>()

    override fun showPlayButton() {
        playPauseButton.visibility = View.VISIBLE
        // Both show methods also set VISIBLE, and only the drawable tells play from pause.
        playPauseButton.setImageResource(R.drawable.button_play)
    }

    override fun showPauseButton() {
        playPauseButton.visibility = View.VISIBLE
        playPauseButton.setImageResource(R.drawable.button_pause)
    }

    override fun showNextPrevButtons() {
        nextClipButton.visibility = View.VISIBLE
        prevClipButton.visibility = View.VISIBLE
    }

    override fun hideNextPrevButtons() {
        // GONE rather than INVISIBLE, so the hidden buttons take no space in the layout.
        nextClipButton.visibility = View.GONE
        prevClipButton.visibility = View.GONE
    }

    override fun enablePrevButton() {
        prevClipButton.isEnabled = true
        prevClipButton.setImageResource(R.drawable.button_prev)
    }

    override fun disablePrevButton() {
        // Disabling stops click delivery to the listener and swaps in the disabled drawable;
        // enablePrevButton reverses both.
        prevClipButton.isEnabled = false
        prevClipButton.setImageResource(R.drawable.button_prev_disabled)
    }

    override fun enableNextButton() {
        nextClipButton.isEnabled = true
        nextClipButton.setImageResource(R.drawable.button_next)
    }

    override fun disableNextButton() {
        nextClipButton.isEnabled = false
        nextClipButton.setImageResource(R.drawable.button_next_disabled)
    }

    /**
     * PlayControlsPresenter calls this in onBind to get play/pause clicks.
     */
    override fun playPauseClickUpdates(): f_2<Unit> {
        return playPauseClickUpdates.c()
    }

    override fun nextClipClickUpdates(): f_2<Unit> {
        return nextClipClickUpdates.c()
    }

    override fun prevClipClickUpdates(): f_2<Unit> {
        return prevClipClickUpdates.c()
    }
}

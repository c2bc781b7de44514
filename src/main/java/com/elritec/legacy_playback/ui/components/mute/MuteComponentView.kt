/*
 * Android view that inflates the mute button layout into itself and sends each button click
 * through a relay. It relabels the button when told the muted state. A presenter subscribes to the
 * click stream and calls setMuted in return.
 */
package com.elritec.legacy_playback.ui.components.mute

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.elritec.legacy_playback.R
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable

class MuteComponentView : FrameLayout, MuteViewContract {

    // relay that emits on every mute button click
    private val muteClickedRelay = PublishRelay.create<Unit>()

    /**
     * Each constructor must assign this, because a val with no initializer has to be set by every
     * one of them.
     */
    private val muteButton: Button

    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the layout's children become children of this FrameLayout, and
        // findViewById can then find the button.
        inflater.inflate(R.layout.component_mute, this, true)
        muteButton = findViewById(R.id.button_mute)

        muteButton.setOnClickListener { muteClickedRelay.call(Unit) }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.component_mute, this, true)
        muteButton = findViewById(R.id.button_mute)

        muteButton.setOnClickListener { muteClickedRelay.call(Unit) }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.component_mute, this, true)
        muteButton = findViewById(R.id.button_mute)

        muteButton.setOnClickListener { muteClickedRelay.call(Unit) }
    }

    override fun mutedClickObs(): Observable<Unit> {
        // PublishRelay reaches only current subscribers, so clicks made before a presenter
        // subscribes are dropped; asObservable keeps callers from pushing values into the relay.
        return muteClickedRelay.asObservable()
    }

    override fun setMuted(mute: Boolean) {
        // The label names the action a click will take: when muted it shows the unmute text, and
        // when unmuted it shows the mute text.
        if (mute) {
            muteButton.text = resources.getString(R.string.unmute)
        } else {
            muteButton.text = resources.getString(R.string.mute)
        }
    }
}

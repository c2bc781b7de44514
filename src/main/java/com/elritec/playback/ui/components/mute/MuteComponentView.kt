package com.elritec.playback.ui.components.mute

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.elritec.playback.ui.R
import e.o.b.c_2
import o.f_2

class MuteComponentView : FrameLayout, MuteViewContract {

    /**
     * All three constructors repeat the same setup, so a change to one must be made in all.
     */
    constructor(context: Context) : super(context) {
        //get layout inflater via system service, not just the static method
        val inflater = context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) as LayoutInflater

        //inflate the component root layout
        inflater.inflate( R.layout.component_mute, this, true )

        //save view references
        muteButton = findViewById( R.id.button_mute )

        //callbacks
        muteButton.setOnClickListener { muteClickedRelay.call(Unit) }
    }

    /**
     * Used when the view is inflated from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        //get layout inflater via system service, not just the static method
        val inflater = context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) as LayoutInflater

        //inflate the component root layout
        inflater.inflate( R.layout.component_mute, this, true )

        //save view references
        muteButton = findViewById( R.id.button_mute )

        //callbacks
        muteButton.setOnClickListener { muteClickedRelay.call(Unit) }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        //get layout inflater via system service, not just the static method
        val inflater = context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) as LayoutInflater

        //inflate the component root layout
        inflater.inflate( R.layout.component_mute, this, true )

        //save view references
        muteButton = findViewById( R.id.button_mute )

        //callbacks
        muteButton.setOnClickListener { muteClickedRelay.call(Unit) }
    }

    /**
     * Assigned in every constructor body after inflation. muteClickedRelay's initializer runs
     * before any constructor body, whatever the declaration order.
     */
    private val muteButton: Button
    /**
     * Emits Unit once per click and carries no state. The presenter decides the new muted value.
     */
    internal val muteClickedRelay = c_2.l1<Unit>()

    override fun mutedClickObs(): f_2<Unit> {
        return muteClickedRelay.c()
    }

    override fun setMuted(muted: Boolean) {
        if ( muted ) {
            // While muted, the label offers the next action, so it reads "unmute".
            muteButton.text = resources.getString( R.string.unmute )
        }
        else {
            muteButton.text = resources.getString( R.string.mute )
        }
    }
}

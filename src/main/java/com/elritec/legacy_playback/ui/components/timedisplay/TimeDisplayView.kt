package com.elritec.legacy_playback.ui.components.timedisplay

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view that shows a player time (the position or the duration) for the time display
 * presenters. Written for the layouts that name it: the tree holds the contract but not the view.
 */
class TimeDisplayView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    AppCompatTextView(context, attributeSet), TimeDisplayViewContract {

    override fun setTimeText(text: String) {
        setText(text)
    }

    override fun viewIsShown(): Boolean = isShown
}

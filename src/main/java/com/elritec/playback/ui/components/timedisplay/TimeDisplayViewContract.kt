/*
 * View side of both time presenters: it takes formatted text and reports whether it is shown.
 */
package com.elritec.playback.ui.components.timedisplay

interface TimeDisplayViewContract {
    fun setTimeText(text: String)
    fun viewIsShown(): Boolean
}

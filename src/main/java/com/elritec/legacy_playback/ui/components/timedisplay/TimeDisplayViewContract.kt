/*
 * Lets presenters write formatted time text and check whether the view is shown.
 */
package com.elritec.legacy_playback.ui.components.timedisplay

interface TimeDisplayViewContract {
    fun setTimeText(text: String)
    fun viewIsShown(): Boolean
}

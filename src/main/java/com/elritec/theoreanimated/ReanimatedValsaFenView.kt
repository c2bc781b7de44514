/*
 * A plain frame layout that holds the player bound by the view manager and the JavaScript event
 * emitter used to send that player's events by view id.
 */
package com.elritec.theoreanimated

import android.annotation.SuppressLint
import android.widget.FrameLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.valsafen.android.api.player.Player

@SuppressLint("ViewConstructor")
class ReanimatedValsaFenView(context: ThemedReactContext) : FrameLayout(context) {
  var valsaFen: Player? = null

  val eventEmitter: RCTEventEmitter = context.getJSModule(RCTEventEmitter::class.java)
}

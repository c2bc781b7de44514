// Stand-in for the player SDK's React Native view (npm bridge package, not in the project): the view
// React renders for a player, holding the SDK player and the adapter that takes events broadcast
// from JS.
package com.valsafen

import android.content.Context
import android.widget.FrameLayout
import com.facebook.react.bridge.ReadableMap
import com.valsafen.android.api.player.Player

class ReactValsaFenView(context: Context, val player: Player?) : FrameLayout(context) {

    val broadcast = EventBroadcastAdapter()

    /** Takes the events JS broadcasts to this player; listeners added by the view's owner get each one. */
    class EventBroadcastAdapter {
        private val listeners = mutableListOf<(ReadableMap) -> Unit>()

        fun addListener(listener: (ReadableMap) -> Unit) {
            listeners += listener
        }

        fun dispatch(event: ReadableMap) {
            listeners.forEach { it(event) }
        }
    }
}

/*
 * No-op consumer for highlight star click events; invoking it does nothing.
 */
package com.elritec.hudroid.playlist.player

internal object HighlightStarClickUpdates : (Void?) -> Unit {

    override fun invoke(void: Void?) {
        // Intentionally empty.
    }
}

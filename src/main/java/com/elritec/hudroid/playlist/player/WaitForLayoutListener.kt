package com.elritec.hudroid.playlist.player

import android.view.View
import android.view.ViewTreeObserver
import com.elritec.hudroid.R

/**
 * Once the view has been laid out, this shows the playlist and makes the comment thread visible.
 */
class WaitForLayoutListener(
        private val view: View,
        private val activity: PlaylistPlayerActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so this runs once, on the first layout pass, not on later ones.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.showPlaylist(false)
        activity.findViewById<View>(R.id.comment_thread_component).visibility = View.VISIBLE
    }
}

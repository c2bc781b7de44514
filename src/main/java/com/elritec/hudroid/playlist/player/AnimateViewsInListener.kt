package com.elritec.hudroid.playlist.player

import android.animation.Animator
import android.view.View
import com.elritec.hudroid.R
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback

/**
 * Shows the controls when the views start animating in and, once the animation ends,
 * starts the touch timeout if requested and playback is not paused.
 */
class AnimateViewsInListener(
        private val shouldEnableTimeout: Boolean,
        private val activity: PlaylistPlayerActivity
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        activity.findViewById<View>(R.id.controls).visibility = View.VISIBLE
        // The full controls take the place of the minimal progress bar.
        activity.findViewById<View>(R.id.minimal_progress_bar_component).visibility = View.GONE
    }

    override fun onAnimationEnd(animator: Animator) {
        // The timeout starts only when requested and the last state isn't PAUSED; a null presenter
        // counts as not paused.
        if (shouldEnableTimeout && activity.playlistPresenter?.lastPlaybackState != PlaybackCallback.PlaybackState.PAUSED) {
            activity.startTouchTimeout()
        }
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}

package com.elritec.hudroid.video.ui

import android.view.View
import com.elritec.legacy_playback.ui.deprecated.external.BasicPlayer

/**
 * The BasicPlayer shown full screen: while it is resumed the window hides the status and
 * navigation bars (sticky immersive, which BasicPlayer's size handling looks for). Subclasses add
 * their logging and state components to [components] in onCreate; the content is read from the
 * "videoPlayerContent" argument.
 */
open class FullscreenBasicPlayer : BasicPlayer() {

    override fun onResume() {
        super.onResume()
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
}

package com.elritec.hudroid.playlist.components.playlist

import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistPermissions
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.highlights.logging.HighlightLog
import com.elritec.hudroid.playlist.logSendClipToHighlights
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

class PlaylistPresenter(
        private val view: PlaylistViewContract,
        private val playlistObs: uw.f_2<Playlist>,
        private val playlistPermissionObservable: uw.f_2<PlaylistPermissions>,
        private val repliesClickedCallback: zw.b_2<Any>,
        private val highlightPlaylistCallback: zw.b_2<Any>,
        private val highlightClipCallback: zw.b_2<Any>,
        private val isHighlightingEnabled: Boolean) : Component {

    // The injection scope is resolved right away; the wrapper itself on first use.
    private val legacyMPWrapper: LegacyMPWrapper by hw.a_2.a().e().e().let { scope ->
        lazy { scope.e<LegacyMPWrapper>(LegacyMPWrapper::class, null, null) }
    }
    private val subscriptions = lx.b_2()
    /**
     * Seeded with 0L, the value held before trackVideoPositionSubscription has fed this holder
     * anything.
     */
    private val lastKnownVideoPosition = hj.a_2.l1(0L)

    // region Subscription Getters

    private fun enableHighlightingSubscription(): uw.m_2 {

        // isHighlightingEnabled is fixed at construction, so changing it needs a new presenter.
        return uw.f_2.V(isHighlightingEnabled).F0(view.toggleHighlightingEnabled())
    }

    private fun getAddCommentPermissions(): uw.m_2 {

        return playlistPermissionObservable
                .Y { permissions: PlaylistPermissions -> permissions.createComments }
                .F0(view.canCreateComments())
    }

    private fun getHighlightAllClickedSubscription(): uw.m_2 {

        // The lambda ignores the click payload and always hands over playlistObs.
        return view.highlightAllClickUpdates
                .K { playlistObs }
                .F0(highlightPlaylistCallback)
    }

    private fun getHighlightClipClickedSubscription(): uw.m_2 {

        return view.highlightClipClickUpdates
                .D { clip: PlaylistClip -> logSendClipToHighlights(clip.isLongClip, false, highlightOrigin = HighlightLog.HighlightOrigin.PlaylistPlayer, legacyMPWrapper = legacyMPWrapper) }
                .Y { playlistClip: PlaylistClip -> playlistClip to lastKnownVideoPosition.n1() }
                .F0(highlightClipCallback)
    }

    private fun getPlaylistItemClickedSubscription(controller: VideoPlayerController): uw.m_2 {

        return view.playlistItemClickUpdates.F0 { clipIndex -> controller.seekToClip(clipIndex) }
    }

    private fun getPlaylistItemsSubscription(): uw.m_2 {

        return playlistObs
                .Y { playlist: Playlist -> ArrayList(playlist.playlistClips) }
                .F0(view.showPlaylistContentItems())
    }

    private fun getRepliesClickedSubscription(): uw.m_2 {

        return view.repliesClickUpdates.F0(repliesClickedCallback)
    }

    private fun getVideoClipSubscription(controller: VideoPlayerController): uw.m_2 {

        return controller.clipAndPlayableObs
                .d0(xw.a_2.b())
                .Y { clipAndPlayable -> clipAndPlayable.l() as Int? }
                .F0(view.updateSelectedItem())
    }

    private fun getViewCommentPermissions(): uw.m_2 {

        return playlistPermissionObservable
                .Y { permissions: PlaylistPermissions -> permissions.viewComments }
                .F0(view.shouldEnableComments())
    }

    private fun trackVideoPositionSubscription(controller: VideoPlayerController) =
            controller
                    .getVideoPositionObs(100L)
                    .F0(lastKnownVideoPosition)

    // endregion

    // region Component Methods

    override fun onBind(controller: VideoPlayerController) = subscriptions.run {
        a(getAddCommentPermissions())
        a(getViewCommentPermissions())
        a(getPlaylistItemsSubscription())
        a(getRepliesClickedSubscription())
        a(getVideoClipSubscription(controller))
        a(getPlaylistItemClickedSubscription(controller))
        a(getHighlightAllClickedSubscription())
        a(getHighlightClipClickedSubscription())
        a(trackVideoPositionSubscription(controller))
        a(enableHighlightingSubscription())
        return@run
    }

    /**
     * The controller argument is unused here.
     */
    override fun onUnbind(controller: VideoPlayerController) = subscriptions.b()

    // endregion
}

package com.elritec.hudroid.playlist.components.highlightsingleclip

import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.highlights.logging.HighlightLog
import com.elritec.hudroid.playlist.logSendClipToHighlights
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import hj.a_2
import uw.f_2
import uw.m_2
import zw.b_2

class HighlightSingleClipPresenter(
        private val view: HighlightSingleClipViewContract,
        private val playlistClipObs: f_2<PlaylistClip>,
        private val sendClipToHighlightsAction: b_2<Pair<PlaylistClip, Long>>
) : Component {

    // The scope is resolved eagerly, the instance itself lazily on first use.
    private val legacyMPWrapper: LegacyMPWrapper by hw.a_2.a().e().e().let { scope ->
        lazy { scope.e<LegacyMPWrapper>(LegacyMPWrapper::class, null, null) }
    }

    private val sessionManager: SessionManager by hw.a_2.a().e().e().let { scope ->
        lazy { scope.e<SessionManager>(SessionManager::class, null, null) }
    }

    private val subscriptions = lx.b_2()
    /**
     * Starts at 0, so a star click before any position arrives sends the clip's own start time.
     */
    private val lastKnownVideoPosition: a_2<Long> = a_2.l1(0L)

    /**
     * Each star click logs the send, then pairs the clip with clip start plus last known position.
     * For example, a start of 30000 and a position of 4500 give 34500.
     */
    private fun onHighlightStarButtonClickedSubscription(): m_2 {
        return view.highlightStarClickUpdates()
                .K { playlistClipObs }
                .D { clip ->
                    logSendClipToHighlights(clip.isLongClip,
                            true,
                            HighlightLog.HighlightOrigin.PlaylistPlayer,
                            sessionManager.getTeam().g(),
                            legacyMPWrapper)
                }
                .Y { clip -> Pair(clip, clip.startTimeMs + lastKnownVideoPosition.n1()) }
                .F0(sendClipToHighlightsAction)
    }

    /**
     * Keeps lastKnownVideoPosition current while bound. A click reads only the latest sample
     * received.
     */
    private fun trackVideoPositionSubscription(controller: VideoPlayerController): m_2 {
        return controller.getVideoPositionObs(100)
                .F0(lastKnownVideoPosition)
    }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(onHighlightStarButtonClickedSubscription())
        subscriptions.a(trackVideoPositionSubscription(controller))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.b()
    }
}

/*
 * Loads a playlist by id, turns each of its clips into player clips with one playable per stream,
 * and hands the built content to the view. Fetching starts in the constructor, and storing the
 * playlist in the repository comes before the view's setupPlayer call. Once a controller is bound,
 * player events flow back through Rx subscriptions. These subscriptions update the repository, the
 * comment markers and the view. All subscriptions share one composite, which onUnbind clears.
 */
package com.elritec.hudroid.playlist.player

import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.hudroid.common.rx.SchedulerProvider
import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.playlist.RemotePlaylistRepository
import com.elritec.hudroid.playlist.components.PlaylistRepository
import com.elritec.hudroid.playlist.removeLastCharIf
import com.elritec.hudroid.playlist.splitAndParseHlsFragmentUrl
import com.elritec.hudroid.video.plugins.Exo2YouboraPlugin
import com.elritec.hudroid.video.plugins.YouboraConfig
import com.elritec.hudroid.core.utilities.EncodedStringTable
import com.elritec.legacy_playback.core.HudlPlayer
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback.PlaybackState
import com.elritec.legacy_playback.core.model.Clip
import com.elritec.legacy_playback.core.model.Playable
import com.elritec.legacy_playback.ui.VideoPlayerContent2
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

import java.util.ArrayList

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Presenter that loads a playlist, builds its player content and
 * reacts to the video player's events.
 */
class PlaylistPlayerPresenter(
        private val view: PlaylistPlayerViewContract,
        private val playlistId: String,
        private val userId: String,
        private val authToken: String?,
        private val teamId: String,
        private val isMuted: Boolean,
        private val playlistRepository: PlaylistRepository,
        private val remotePlaylistRepository: RemotePlaylistRepository = RemotePlaylistRepository(userId, teamId),
        private val baseUrl: String = ConfigurationUtility.baseUrl,
        private val youboraConfig: YouboraConfig = YouboraConfig(
                userId,
                teamId,
                "V3",
                "Playlist", false.takeIf { runCatching { EncodedStringTable.decryptKey() }.getOrNull() == null }, runCatching { EncodedStringTable.decryptKey() }.getOrNull() ?: ""
        ),
        private val scheduler: SchedulerProvider = DefaultSchedulerProvider()


) : Component {
    private val TAG = PlaylistPlayerPresenter::class.java.name

    private val PARAM_START_MS_OFFSET = "startOffsetMs"
    private val PARAM_DURATION_MS = "durationMs"

    // Stays BUFFERING until the bound controller emits its first playback state.
    var lastPlaybackState: PlaybackState = PlaybackState.BUFFERING

    // Holds the playlist fetch added at construction plus the controller subscriptions added in
    // onBind, so clearing it also cancels a fetch that is still pending.
    val subscriptions = CompositeSubscription()

    init {
        // The fetch runs once per presenter; binding again later does not restart it.
        subscriptions.add(videoStartPlaybackSubscription())
    }

    // A null playlistClips list yields content with no clips.
    private fun buildVideoPlayerContent(playlist: Playlist): VideoPlayerContent2 {
        val clips = mutableListOf<Clip>()

        playlist.playlistClips?.let { playlistClips ->
            playlistClips.forEach { playlistClip ->

                val playbackUrl = baseUrl.removeLastCharIf('/') + playlistClip.playbackUri

                // The clip URL's startOffsetMs and durationMs entries set the trim window shared
                // by every playable of this clip.
                val split = splitAndParseHlsFragmentUrl(playbackUrl)
                // Defaults apply when a parameter is absent; for example, durationMs=3000 with no
                // startOffsetMs gives start 0 and stop 3000, and the stop takes the duration value
                // directly.
                var startPositionMs = 0L
                var stopPositionMs = -1L

                val startMsString = split[PARAM_START_MS_OFFSET]
                val durationMsString = split[PARAM_DURATION_MS]
                if (startMsString != null) {
                    // Parsed as an Int and then widened, so the value must fit the Int range.
                    startPositionMs = Integer.parseInt(startMsString).toLong()
                }
                if (durationMsString != null) {
                    stopPositionMs = Integer.parseInt(durationMsString).toLong()
                }

                // Each clip is tagged with its playlist and clip ids, passed to the Clip as custom
                // parameters.
                val customParams = hashMapOf<String, Any>(
                        "Playlist" to playlist.id,
                        "Clip" to playlistClip.id
                )

                val defaultPosition = getDefaultPlayablePosition(playlistClip)

                val playables = mutableListOf<Playable>()
                // With no streams, the clip's own URL is the only playable; otherwise each stream
                // with a non-null URL adds one playable, and streams without a URL are skipped.
                if (playlistClip.streams.isNullOrEmpty()) {
                    // If no streams exist, use the playbackUri (default stream url)
                    playables.add(Playable(playbackUrl, startPositionMs, stopPositionMs))
                } else {
                    playlistClip.streams.forEach { stream ->
                        stream.playbackUrl?.let {
                            val streamPlaybackUrl = baseUrl.removeLastCharIf('/') + it
                            playables.add(Playable(streamPlaybackUrl, startPositionMs, stopPositionMs))
                        }
                    }
                }

                clips.add(
                        Clip(
                                playables,
                                defaultPosition,
                                playlistClip.video?.id,
                                customParams
                        )
                )
            }
        }

        // userId must be numeric for parseInt, and a null auth token becomes an empty string.
        val builder = VideoPlayerContent2.Builder(
                Integer.parseInt(userId),
                authToken ?: "",
                TAG
        )
        if (isMuted) {
            builder.withOptions(HudlPlayer.Option.START_MUTED)
        }
        // A new plugin is built from the same config each time content is built.
        val plugin = Exo2YouboraPlugin(youboraConfig)
        builder.load(clips)
        builder.withPlugin(plugin)
        return builder.build()
    }

    // The first value of each emitted pair is used as the index of the clip in the stored
    // playlist, which videoStartPlaybackSubscription sets before the player exists.
    private fun clipChangedSubscription(controller: VideoPlayerController): Subscription {
        return controller.clipAndPlayableObs
                .subscribe { pair ->
                    // Look up the selected clip by its index in the playlist
                    val clipList = ArrayList(playlistRepository.getPlaylist()!!.playlistClips)
                    val playlistClip = clipList[pair.value0]
                    playlistRepository.setPlaylistClip(playlistClip)

                    // Set a comment marker
                    val commentThreadList = ArrayList(playlistClip.playlistClipCommentThreads)
                    // Comment thread timestamps keep their list order; a clip with no threads
                    // clears the markers with an empty list.
                    val timestampMsList = mutableListOf<Long>()
                    commentThreadList.forEach { commentThread ->
                        timestampMsList.add(commentThread.timestampMs)
                    }
                    playlistRepository.setCommentMarker(timestampMsList)


                    // Set to play on clip change
                    if (!controller.isPlaying) {
                        // Playback resumes automatically whenever the clip changes while paused.
                        controller.play()
                    }

                }
    }

    // A non-null thread hides the player controls and shows the thread bar, while null only hides
    // the bar.
    private fun commentThreadSubscription(): Subscription {
        return playlistRepository.commentThreadObs()
                .subscribe { commentThread ->
                    if (commentThread != null) {
                        view.hideControls()
                        view.maybeShowThreadBar(true)
                    } else {
                        view.maybeShowThreadBar(false)
                    }
                }
    }

    // Only the first PLAYING state triggers drawing sizing, delivered on the UI thread, and this
    // happens once per bind.
    private fun firstPlaybackSizingSubscription(controller: VideoPlayerController): Subscription {
        return controller.playbackStateObs
                .filter { playbackState -> playbackState == PlaybackState.PLAYING }
                .first()
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe {
                    view.setupDrawingSizing()
                }
    }

    // For example, stream ids [a, b, b] with default id b give index 2; no streams or no match
    // give index 0.
    private fun getDefaultPlayablePosition(clip: PlaylistClip): Int {
        // The last stream whose id matches the default stream id wins
        var playablePosition = 0
        clip.streams?.forEachIndexed { index, version ->
            if (version.id == clip.defaultStreamId) {
                playablePosition = index
            }
        }
        return playablePosition
    }

    // Records the latest state before forwarding it, so lastPlaybackState always matches what the
    // view last received.
    private fun playbackStateSubscription(controller: VideoPlayerController): Subscription {
        return controller.playbackStateObs
                .subscribe {
                    lastPlaybackState = it
                    view.handlePlaybackState(it)
                }
    }

    private fun playerErrorSubscription(controller: VideoPlayerController): Subscription {
        return controller.errorObs
                .subscribe {
                    // Player errors are not handled here
                }
    }

    // A null playlist and a failed fetch both end in showError.
    private fun videoStartPlaybackSubscription(): Subscription {
        return remotePlaylistRepository.fetchLocalOrRemotePlaylistObs(playlistId)
                .observeOn(scheduler.ui())
                .subscribe({ playlist ->
                    if (playlist == null) {
                        view.showError()
                        return@subscribe
                    }
                    // The playlist is stored first so clip-change lookups can find it once the
                    // player starts.
                    playlistRepository.setPlaylist(playlist)
                    view.setupPlayer(playlist, buildVideoPlayerContent(playlist))
                }, {
                    view.showError()
                })
    }

    // Only commentThreadSubscription ignores the controller, because it listens to the repository.
    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(playbackStateSubscription(controller))
        subscriptions.add(clipChangedSubscription(controller))
        subscriptions.add(playerErrorSubscription(controller))
        subscriptions.add(firstPlaybackSizingSubscription(controller))
        subscriptions.add(commentThreadSubscription())
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // Clears every subscription, including the initial fetch, and leaves the composite
        // reusable for the next bind.
        subscriptions.clear()
    }

}

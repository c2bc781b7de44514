/*
 * Plays a list of clips through a Media3 SimpleExoPlayer, turning each clip into one MediaItem
 * built from its active playable and sending the auth token as a default HTTP request header.
 * buildPlayer runs from init and again from selectPlayable. It releases any earlier player, builds
 * a new one, hands it to the plugins, rebuilds the item list and registers the shared event
 * listener. prepare then loads that list. Clip indices map one-to-one onto the player's media item
 * indices, so navigation and lookups into sources rely on both lists keeping the same order.
 * Switching a clip's playable rebuilds the whole player, then restores position, surface, rate,
 * mute and play state.
 */
package com.elritec.legacy_playback.core.players

import android.app.Activity
import android.util.Log
import android.view.Surface

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import com.elritec.legacy_playback.core.BasicPlayer2
import com.elritec.legacy_playback.core.HudlPlayer
import com.elritec.legacy_playback.core.PlaylistPlayer2
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.core.callbacks.PlayerErrorCallback
import com.elritec.legacy_playback.core.callbacks.PlaylistCallback
import com.elritec.legacy_playback.core.common.util.NetworkUtility
import com.elritec.legacy_playback.core.eventlisteners.ExoPlayerEventListener
import com.elritec.legacy_playback.core.interfaces.HudlPlayerPlugin
import com.elritec.legacy_playback.core.logging.Logger
import com.elritec.legacy_playback.core.model.Clip

import java.util.ArrayList

class HudlPlaylistPlayer2 constructor(
    private val activity: Activity,
    private val sources: List<Clip>,
    private val authToken: String,
    private val impVersion: String,
    private val playbackCallback: PlaybackCallback?,
    playlistCallback: PlaylistCallback?,
    errorCallback: PlayerErrorCallback?,
    private val plugins: List<HudlPlayerPlugin>?
) : BasicPlayer2, PlaylistPlayer2 {
    /**
     * Replaced on every buildPlayer call, so other code should read it fresh rather than keep a
     * reference.
     */
    private var mExoPlayer: SimpleExoPlayer? = null
    /**
     * Kept so selectPlayable can give the surface to the rebuilt player.
     */
    private var mSurface: Surface? = null
    /**
     * Built lazily by logger; release and setTrackChanged clear it so the next read builds one for
     * the current track.
     */
    private var mLogger: Logger? = null
    /**
     * Header name under which authToken goes out with each request of the player's HTTP data
     * source.
     */
    private val AUTH_TOKEN_KEY = "hudl-authtoken"

    /**
     * Holds one entry per clip, in the same order as sources, so a media item index is also a clip
     * index.
     */
    private val mMediaItems: ArrayList<MediaItem> = ArrayList()


    /**
     * One listener instance is shared across rebuilt players, and seekTo also calls it directly.
     */
    private val exoPlayerEventListener =
        ExoPlayerEventListener(this, errorCallback, playbackCallback, playlistCallback)
    /**
     * Position saved by selectPlayable before the rebuild and used to seek the new player.
     */
    private var mSavedPositionOffset: Long = 0L

    /**
     * Both flags are false, so log and the getters' state logging stay silent.
     */
    private var ENABLE_DEBUG_LOG = false
    private var ENABLE_DEBUG_STATE = false
    /**
     * Builds a new player but neither sets the items nor prepares it, and the new player has no
     * surface, so prepare and setSurface must follow.
     */
    fun buildPlayer() {
        log("buildPlayer(): building the player")
        log("buildPlayer(): release old player if needed")
        // Frees the old instance's resources before it is replaced.
        mExoPlayer?.apply {
            release()
        }
        log("buildPlayer(): new ExoPlayerFactory SimpleInstance")
        mExoPlayer = SimpleExoPlayer.Builder(activity)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                DefaultHttpDataSource.Factory().setDefaultRequestProperties(
                        mapOf(AUTH_TOKEN_KEY to authToken)
                    )
            )
        ).build()


        log("buildPlayer(): setting up network utility")
        NetworkUtility.init(activity)
        val sourceUris = ArrayList<String>()
        // The !! holds because the player was assigned just above; plugins get the new instance on
        // each rebuild.
        plugins?.forEach { it.attach(activity, mExoPlayer!!) }

        mMediaItems.clear()
        sources.forEach {sourceClip ->
            val sourceUrl = sourceClip.playables[sourceClip.activePlayable].videoUrl
            val startOffset = sourceClip.playables[sourceClip.activePlayable].startOffset
            val duration = sourceClip.playables[sourceClip.activePlayable].duration
            log("buildPlayer(): activePlayable:${sourceClip.activePlayable} totalPlayable:${sourceClip.playables.size} sourceUrl:$sourceUrl")
            mMediaItems.add(MediaItem.Builder()
                .setUri(sourceUrl).apply {
                // A duration of -1 means no clipping; otherwise, for example, startOffset 5000
                // with duration 10000 plays 5000 to 15000 ms of the source.
                if (duration != -1L) {
                    setClipStartPositionMs(startOffset)   //clip start
                    setClipEndPositionMs(startOffset + duration)   //clip end
                }
            }
                .build())
            sourceUris.add(sourceUrl)
        }
        // Plugins receive the URLs in the same order as the clips.
        plugins?.forEach {
            it.setPlaylist(sourceUris)
        }
        mExoPlayer?.removeListener(exoPlayerEventListener)
        mExoPlayer?.addListener(exoPlayerEventListener)
    }


    override fun clearSurface() {
        log("clearSurface")
        mExoPlayer?.clearVideoSurface()
    }

    /**
     * @return A percentage value between 0 to 100
     */
    override val bufferedPercentage: Int get() {
        // Returns 0 when there is no player.
        if (ENABLE_DEBUG_STATE) {
            log("getBufferedPercentage(): ${mExoPlayer?.bufferedPercentage ?: 0}")
        }
        return mExoPlayer?.bufferedPercentage ?: 0
    }

    /**
     * @return The current buffered position in milliseconds
     */
    override val bufferedPosition: Long get() {
        if (ENABLE_DEBUG_STATE) {
            log("getBufferedPosition(): ${mExoPlayer?.bufferedPosition ?: 0}")
        }
        return mExoPlayer?.bufferedPosition ?: 0
    }

    /**
     * Get the current clip position
     */
    override val currentClipPosition: Int get() {
        // One item per clip makes the player's item index the clip index; it is 0 without a
        // player.
        log("getCurrentClipPosition(): ${mExoPlayer?.currentMediaItemIndex ?: 0}")
        return mExoPlayer?.currentMediaItemIndex ?: 0
    }

    /**
     * Get the active playable index for the current clip
     */
    override val currentPlayablePosition: Int get() {
        // Reads the active playable of the clip at the player's current item index.
        log("getCurrentPlayablePosition(): ${sources[mExoPlayer?.currentMediaItemIndex ?: 0].activePlayable}")
        return sources[mExoPlayer?.currentMediaItemIndex ?: 0].activePlayable
    }

    /**
     * Return the logger for the active media source
     */
    override val logger: Logger get() {
        // The logger keeps the clip and playable current at its first read until release or
        // setTrackChanged clears it.
        val currentClip = sources[currentClipPosition]
        val activePlayable = currentClip.playables[currentPlayablePosition]
        if (mLogger == null) {
            mLogger = Logger(activePlayable.videoUrl, currentClip.id, HudlPlayer.FeatureSet.PLAYLIST, impVersion, currentClip.logAttributes)
        }
        return mLogger as Logger
    }

    /**
     * Get the count of how many playables exist for a clip
     */
    override fun getPlayableCountForClip(clipPosition: Int): Int {
        log("getPlayableCountForClip(): clipPosition:$clipPosition count:${sources[clipPosition].playables.size}")
        return sources[clipPosition].playables.size
    }

    override val totalClips: Int get() {
        log("getTotalClips(): ${sources.size}")
        return sources.size
    }

    /**
     * Returns 0 when there is no player or the timeline is empty. Otherwise it gives the current
     * window's duration, which for a clipped item is the clip span, for example 10000.
     */
    override val videoDuration: Long get() {
        val player = mExoPlayer
        val isEmpty = player?.currentTimeline?.isEmpty
        // A null here means there is no player.
        if (isEmpty == true || isEmpty == null) {
            log("getVideoDuration(): 0")
            return 0
        }

        // getWindow fills this Window in place.
        val window = Timeline.Window()
        val currentIndex = mExoPlayer?.currentMediaItemIndex
        if (currentIndex != null) {
            mExoPlayer?.currentTimeline?.getWindow(currentIndex, window)
            log("getVideoDuration(): ${window.durationMs}")
            return window.durationMs
        }
        log("getVideoDuration(): 0")
        return 0
    }

    /**
     * Measured within the current item, so for a clipped item 0 falls at its startOffset.
     */
    override val videoPosition: Long get() {
        if (ENABLE_DEBUG_STATE) {
            log("getVideoPosition(): ${mExoPlayer?.currentPosition ?: 0}")
        }
        return mExoPlayer?.currentPosition ?: 0
    }

    /**
     * Reports playWhenReady, so it stays true while buffering once play was called.
     */
    override val isPlaying: Boolean get() {
        log("isPlaying(): ${mExoPlayer?.playWhenReady ?: false}")
        return mExoPlayer?.playWhenReady ?: false
    }

    fun log(msg: String) {
        if (ENABLE_DEBUG_LOG) {
            Log.d("HudlPlaylistPlayer2", "HudlPlaylistPlayer2:$msg")
        }
    }

    override fun pause() {
        log("pause()")
        mExoPlayer?.playWhenReady = false
    }

    override fun play() {
        log("play()")
        mExoPlayer?.playWhenReady = true
    }

    /**
     * Nothing happens on the last clip; there is no wrap-around.
     */
    override fun playNextClip() {
        log("playNextClip()")
        val currentIndex = mExoPlayer?.currentMediaItemIndex
        if (currentIndex != null && currentIndex + 1 < sources.size) {
            log("playNextClip(): in range, seeking")
            mExoPlayer?.seekToDefaultPosition(currentIndex + 1)
        }
    }

    /**
     * Nothing happens on the first clip.
     */
    override fun playPrevClip() {
        log("playPrevClip()")
        val currentIndex = mExoPlayer?.currentMediaItemIndex
        if (currentIndex != null && currentIndex - 1 >= 0) {
            log("playPrevClip(): in range, seeking")
            mExoPlayer?.seekToDefaultPosition(currentIndex - 1)
        }
    }

    override fun prepare() {
        // With resetPosition false, the player keeps the index and position it already holds, such
        // as a seek made after buildPlayer.
        log("prepare()")
        mExoPlayer?.setMediaItems(mMediaItems, false)
        mExoPlayer?.prepare()
    }

    override fun release() {
        log("release()")
        mExoPlayer?.release()
        // Clearing the logger makes the next logger read build a fresh one.
        mLogger = null
    }

    override fun seekTo(positionMs: Long) {
        log("seekTo(): attempt seekTo:$positionMs")
        // The listener is told the old and new positions before the seek happens.
        exoPlayerEventListener.onSeekTo(videoPosition, positionMs)
        // The seek stays within the current clip, and positionMs is relative to that item.
        mExoPlayer?.currentMediaItemIndex?.let {
            log("seekTo(): haveIndex, seekTo:$it $positionMs")
            mExoPlayer?.seekTo(it, positionMs)
        }
    }

    override fun seekToClip(clipPosition: Int) {
        log("seekToClip(): pos:$clipPosition")
        // Out-of-range positions and the clip already playing are ignored, so the current clip
        // never restarts from here.
        if (clipPosition in 0 until sources.size && clipPosition != currentClipPosition) {
            log("seekToClip(): position in range, seeking")
            mExoPlayer?.seekToDefaultPosition(clipPosition)
        }
    }

    override fun seekToClipAndOffset(clipPosition: Int, offset: Long) {
        log("seekToClipAndOffset(): clip:$clipPosition offset:$offset")
        // Unlike seekToClip, this accepts the current clip, so it can move within it.
        if (clipPosition in 0 until sources.size) {
            log("seekToClipAndOffset(): clip in range, seeking")
            mExoPlayer?.seekTo(clipPosition, offset)
        }
    }

    /**
     * For example, at clip 2 and 8000 ms, choosing playable 1 rebuilds the items and resumes clip
     * 2 at 8000 ms, measured within the new playable's clip window.
     */
    override fun selectPlayable(playablePosition: Int) {
        log("selectPlayable(): position:$playablePosition")
        // Set the chosen active playable
        val clipPosition = currentClipPosition
        sources[clipPosition].activePlayable = playablePosition
        // Must be read before the rebuild replaces the player.
        mSavedPositionOffset = videoPosition

        // Read before buildPlayer because the new player starts unmuted, at speed 1 and with
        // playWhenReady false.
        val playing = isPlaying
        val muted = isMuted
        val playbackRate = this.playbackRate

        // Build the new video source for the player, which is dependent on active playable
        buildPlayer()

        // Seeking before prepare lets setMediaItems, called with resetPosition false, keep this
        // position.
        seekToClipAndOffset(clipPosition, mSavedPositionOffset)

        // The rebuilt player has no surface until it is set again.
        mSurface?.apply {
            setSurface(this)
        }
        prepare()
        this.playbackRate = playbackRate

        isMuted = muted

        if (playing) {
            play()
        }
    }

    /**
     * Muted means a volume of exactly 0; unmuting sets 1, so any other earlier volume is lost.
     */
    override var isMuted: Boolean
        get() {
        log("isMuted(): ${mExoPlayer?.volume == 0f}")
        return mExoPlayer?.volume == 0f
    }
        set(muted) {
        log("setMuted(): $muted")
        if (muted) {
            mExoPlayer?.volume = 0f
        } else {
            mExoPlayer?.volume = 1f
        }
    }

    /**
     * Returns 1 without a player; the setter always keeps pitch at 1.
     */
    override var playbackRate: Float
        get() {
        val rate = (mExoPlayer?.playbackParameters?.speed ?: 1f)
        log("getPlaybackRate(): $rate")
        return mExoPlayer?.playbackParameters?.speed ?: 1f
    }
        set(rate) {
        log("setPlaybackRate(): $rate")
        mExoPlayer?.setPlaybackParameters(PlaybackParameters(rate, 1f))
    }

    override fun setSurface(surface: Surface) {
        log("setSurface()")
        // The surface is stored even without a player so a rebuild can reapply it.
        mSurface = surface
        mExoPlayer?.setVideoSurface(surface)
    }

    override fun setTrackChanged() {
        // Makes the next logger read build a logger for the new track.
        mLogger = null
    }

    override fun startMuted() {
        log("startMuted()")
        // Same effect as setting isMuted to true.
        mExoPlayer?.volume = 0f
    }

    /**
     * Declared after all properties, so the listener and item list are initialized when
     * buildPlayer runs.
     */
    init {
        log("init() cacheSizeMb:50")
        buildPlayer()
    }
}

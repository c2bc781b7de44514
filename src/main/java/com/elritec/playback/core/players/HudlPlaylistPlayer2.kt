/*
 * Plays a list of clips as one playlist, turning each clip's active playable URL into its own
 * source. A local MP4 is read directly, while HLS and remote URLs go through a shared on-disk
 * cache. Each source is wrapped in a clipping range when it has a start offset, and all sources
 * are combined in clip order. Construction builds the player, but nothing plays until the caller
 * sets a surface, calls prepare and then play. Plugins receive the player when it is built or
 * resumed, and get the URL list in clip order. selectPlayable changes one clip's rendition by
 * rebuilding the whole player and restoring its position, rate, mute and play state.
 */
package com.elritec.playback.core.players

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.Surface

import com.elritec.playback.core.BasicPlayer2
import com.elritec.playback.core.HudlClippingMediaSource
import com.elritec.playback.core.HudlPlayer
import com.elritec.playback.core.PlaylistPlayer2
import com.elritec.playback.core.callbacks.PlaybackCallback
import com.elritec.playback.core.callbacks.PlayerErrorCallback
import com.elritec.playback.core.callbacks.PlaylistCallback
import com.elritec.playback.core.common.util.NetworkUtility
import com.elritec.playback.core.common.util.VideoUtility
import com.elritec.playback.core.eventlisteners.ExoPlayerEventListener
import com.elritec.playback.core.eventlisteners.ExoVideoDebugListener
import com.elritec.playback.core.interfaces.HudlPlayerPlugin
import com.elritec.playback.core.logging.Logger
import com.elritec.playback.core.model.Clip

import e.l.b.d.a0.a_2
import e.l.b.d.a0.c_2
import e.l.b.d.b0.e_2
import e.l.b.d.b0.i_2
import e.l.b.d.b0.k_2
import e.l.b.d.b0.l_2
import e.l.b.d.b0.p.j_2
import e.l.b.d.c0.u
import e.l.b.d.f_2
import e.l.b.d.q
import e.l.b.d.r
import e.l.b.d.y.d_2
import e.l.b.d.y.h_2

import java.io.File

/**
 * The sources' Clip objects are shared and changed, because selectPlayable writes activePlayable
 * on one of them. Every method that checks plugins for null does nothing when it is null.
 */
class HudlPlaylistPlayer2(private val context: Context, private val sources: List<Clip>, private val authToken: String, private val impVersion: String, private val playbackCallback: PlaybackCallback?, playlistCallback: PlaylistCallback?, playerErrorCallback: PlayerErrorCallback?, private val plugins: List<HudlPlayerPlugin>?) : BasicPlayer2, PlaylistPlayer2 {
    /**
     * While false, log writes nothing, but callers still build their message strings.
     */
    private val ENABLE_DEBUG_LOG = false
    /**
     * Gates logging in the position and buffer getters separately, so their strings are not built
     * when it is off.
     */
    private val ENABLE_DEBUG_STATE = false
    private val AUTH_TOKEN_KEY = "hudl-authtoken"
    /**
     * Built lazily by getLogger and reused until setTrackChanged or release clears it.
     */
    private var mLogger: Logger? = null

    /**
     * Replaced by every buildPlayer call, which init runs, so it is set once construction ends.
     */
    private var mExoPlayer: q? = null
    /**
     * Built by buildPlayer but handed to the player only in prepare, so a rebuild must be followed
     * by prepare.
     */
    private var mMediaSource: h_2? = null
    /**
     * Kept so that selectPlayable can attach the same surface to the rebuilt player.
     */
    private var mSurface: Surface? = null

    /**
     * Written and read only by selectPlayable to carry the position across a rebuild.
     */
    private var mSavedPositionOffset: Long = 0

    /**
     * The fields from here on are created once in init and reused by every rebuild, so the cache
     * and the listener outlive selectPlayable.
     */
    private val cache: j_2
    private val dataSourceFactory: k_2
    private val bandwidthMeter: i_2
    private val videoTrackSelectionFactory: a_2.a_3
    private val trackSelector: c_2
    private val exoPlayerEventListener: ExoPlayerEventListener

    init {

        // Initialize the cache.
        val cacheSizeMb: Long = 50

        // The size is given in bytes: 50 * 1024 * 1024 = 52,428,800.
        cache = j_2(context.cacheDir, e.l.b.d.b0.p.i_2(cacheSizeMb * 1024 * 1024))
        dataSourceFactory = k_2(u.s(context, impVersion))
        bandwidthMeter = i_2()
        videoTrackSelectionFactory = a_2.a_3(bandwidthMeter)
        trackSelector = c_2(videoTrackSelectionFactory)
        // This one listener instance is registered on every player that buildPlayer creates.
        exoPlayerEventListener = ExoPlayerEventListener(this, playerErrorCallback, playbackCallback, playlistCallback)
        log("init() cacheSizeMb:$cacheSizeMb")

        // Called last because it reads the cache, factories and listener assigned above.
        buildPlayer()
    }

    /**
     * Order matters: the old player is released, a new one is created, the token is registered,
     * plugins start on the new player, sources are built, plugins get the URLs, and listeners are
     * attached. The result is not prepared.
     */
    fun buildPlayer() {
        log("buildPlayer(): building the player")

        log("buildPlayer(): release old player if needed")
        // Null on the first call from init, so nothing is released then.
        mExoPlayer?.release()

        log("buildPlayer(): new ExoPlayerFactory SimpleInstance")
        mExoPlayer = f_2.a(context, trackSelector)

        log("buildPlayer(): setting up network utility")
        NetworkUtility.init(context)

        // Registered on every build, paired with AUTH_TOKEN_KEY. Sources that use the cache-backed
        // factory, which wraps dataSourceFactory, go through it; local MP4 files do not.
        dataSourceFactory.d().b(AUTH_TOKEN_KEY, authToken)

        val evenSource = ArrayList<h_2>()
        val sourceList = ArrayList<String>()
        val cacheDataSourceFactory = e.l.b.d.b0.p.c_2(cache, dataSourceFactory, 0)

        // Plugins receive the new player before its sources exist, and get the playlist
        // afterwards.
        if (plugins != null) {
            for (plugin in plugins) {
                plugin.startOrResume(mExoPlayer)
            }
        }

        for (clip in sources) {
            val source: h_2
            // An activePlayable outside the playables list throws here, which aborts the whole
            // build.
            val sourceUrl = clip.playables[clip.activePlayable].videoUrl

            log("buildPlayer(): activePlayable:${clip.activePlayable} totalPlayable:${clip.playables.size} sourceUrl:${sourceUrl}")

            when {
                // Only the URL suffix is checked, ignoring case, so ".M3U8" matches. A URL with
                // anything after the extension, such as a query string, falls through to the
                // extractor branch, which keeps source indices aligned with player windows.
                sourceUrl.endsWith(".m3u8", true) -> {
                    log("buildPlayer(): source is HLS")
                    val uri = Uri.parse(sourceUrl)

                    source = e.l.b.d.y.o.h_2(uri, cacheDataSourceFactory, 1, null, null)
                }
                sourceUrl.endsWith(".mp4", true) -> {
                    log("buildPlayer(): source is MP4")

                    // A local path becomes a file URI read through l_2 and skips the cache; a
                    // remote MP4 is parsed as a URI and cached.
                    val isLocal = VideoUtility.isLocalFile(sourceUrl)
                    val uri = if (isLocal) Uri.fromFile(File(sourceUrl)) else Uri.parse(sourceUrl)
                    val dataSourceFactory: e_2.a_2 = if (isLocal) l_2() else cacheDataSourceFactory

                    source = e.l.b.d.y.f_2(uri, dataSourceFactory, e.l.b.d.v.c_2(), null, null)
                }
                else -> {
                    log("buildPlayer(): source is unrecognised, using extractor source:${sourceUrl}")
                    source = e.l.b.d.y.f_2(Uri.parse(sourceUrl), cacheDataSourceFactory, e.l.b.d.v.c_2(), null, null)
                }
            }

            // Scaled by 1000, which the log below divides back out. For example, a start of 12 and
            // a duration of 30 give a range of 12000 to 42000.
            val sourceStart = clip.playables[clip.activePlayable].startOffset * 1000
            var clippingSource: HudlClippingMediaSource? = null

            // Only a non-zero start wraps the source in a clipping range; a start of 0 adds the
            // whole source.
            if (sourceStart != 0L) {
                val sourceEnd = sourceStart + (clip.playables[clip.activePlayable].duration * 1000)

                log("buildPlayer(): source is clipped: ${sourceStart / 1000}-${sourceEnd / 1000}")
                clippingSource = HudlClippingMediaSource(source, sourceStart, sourceEnd)
                evenSource.add(clippingSource)
            } else {
                evenSource.add(source)
            }

            // One URL per clip, in the same order as evenSource, so a plugin's list index matches
            // the clip position.
            sourceList.add(sourceUrl)
        }

        if (plugins != null) {
            for (hudlPlayerPlugin in plugins) {
                hudlPlayerPlugin.setPlaylist(sourceList)
            }
        }

        // Built from every per-clip source in the order of sources, so clip i of sources is
        // position i here.
        mMediaSource = d_2(*evenSource.toTypedArray())

        mExoPlayer?.D(ExoVideoDebugListener(playbackCallback))
        mExoPlayer?.e(exoPlayerEventListener)
        mExoPlayer?.i(exoPlayerEventListener)
    }

    override fun clearSurface() {
        log("clearSurface")
        mExoPlayer?.z()
    }

    /**
     * Taken from sources rather than the player, so the count is known before prepare.
     */
    override fun getTotalClips(): Int {
        log("getTotalClips(): ${sources.size}")
        return sources.size
    }

    /**
     * Returns 0 when there is no player.
     */
    override fun getCurrentClipPosition(): Int {
        log("getCurrentClipPosition(): ${mExoPlayer?.f() ?: 0}")
        return mExoPlayer?.f() ?: 0
    }

    /**
     * Uses the current clip position, or 0, to index sources and returns that clip's active
     * playable index.
     */
    override fun getCurrentPlayablePosition(): Int {
        log("getCurrentPlayablePosition(): ${sources[mExoPlayer?.f() ?: 0].activePlayable}")
        return sources[mExoPlayer?.f() ?: 0].activePlayable
    }

    /**
     * Reads the entry for the current clip index from h() into a fresh r.c_2 and returns its b().
     * Returns 0 when there is no player or h() is empty.
     */
    override fun getVideoDuration(): Long {
        if (mExoPlayer?.h()?.isEmpty() == false) {
            val window = r.c_2()
            val index = mExoPlayer?.f()

            index?.let {
                mExoPlayer?.h()?.getWindow(index, window)

                log("getVideoDuration(): ${window.b()}")
                return window.b()
            }
        }

        log("getVideoDuration(): 0")
        return 0
    }

    override fun getVideoPosition(): Long {
        if (ENABLE_DEBUG_STATE) {
            log("getVideoPosition(): ${mExoPlayer?.getCurrentPosition() ?: 0L}")
        }
        return mExoPlayer?.getCurrentPosition() ?: 0L
    }

    /**
     * sources is indexed before the cache check, so even a cached return reads the current clip. A
     * cached logger keeps the URL and id it was built with until setTrackChanged or release clears
     * it.
     */
    override fun getLogger(): Logger {
        val source = sources[getCurrentClipPosition()]
        val playable = source.playables[getCurrentPlayablePosition()]

        if (mLogger != null) {
            return mLogger!!
        }

        val log = Logger(playable.videoUrl, source.id, HudlPlayer.FeatureSet.PLAYLIST, impVersion, source.logAttributes)
        mLogger = log

        return log
    }

    /**
     * play and pause differ only in the flag passed to a.
     */
    override fun pause() {
        log("pause()")
        mExoPlayer?.a(false)
    }

    override fun pausePlugins() {
        log("pausePlugins()")
        if (plugins != null) {
            for (plugin in plugins) {
                plugin.pause()
            }
        }
    }

    override fun play() {
        log("play()")
        mExoPlayer?.a(true)
    }

    /**
     * Only moves forward inside the list. With 3 clips at position 2, 3 < 3 is false, so nothing
     * happens.
     */
    override fun playNextClip() {
        log("playNextClip()")

        val currentClipPosition = mExoPlayer?.f()

        currentClipPosition?.let {
            if (currentClipPosition.plus(1) < sources.size) {
                log("playNextClip(): in range, seeking")
                mExoPlayer?.k(currentClipPosition.plus(1))
            }
        }
    }

    /**
     * Does nothing at position 0, so it does not wrap around.
     */
    override fun playPrevClip() {
        log("playPrevClip()")

        val currentClipPosition = mExoPlayer?.f()

        currentClipPosition?.let {
            if (currentClipPosition > 0) {
                log("playPrevClip(): in range, seeking")
                mExoPlayer?.k(currentClipPosition.minus(1))
            }
        }
    }

    /**
     * Must follow each buildPlayer, or the new player has no media.
     */
    override fun prepare() {
        log("prepare()")
        mExoPlayer?.g(mMediaSource)
    }

    /**
     * The cache is shared by all rebuilds and released only here.
     */
    override fun release() {
        log("release()")
        mExoPlayer?.release()
        cache.release()
        mLogger = null
    }

    /**
     * Reports 1.0 when there is no player.
     */
    override fun getPlaybackRate(): Float {
        log("getPlaybackRate(): ${mExoPlayer?.b()?.b ?: 1.0f}")
        return mExoPlayer?.b()?.b ?: 1.0f
    }

    /**
     * An out-of-range clipPosition throws rather than returning 0.
     */
    override fun getPlayableCountForClip(clipPosition: Int): Int {
        log("getPlayableCountForClip(): clipPosition:${clipPosition} count:${sources[clipPosition].playables.size}")
        return sources[clipPosition].playables.size
    }

    override fun resumePlugins() {
        log("resumePlugins()")
        if (plugins != null) {
            for (plugin in plugins) {
                plugin.startOrResume(mExoPlayer)
            }
        }
    }

    /**
     * The listener is told the pre-seek position and the target before the seek happens. The seek
     * stays within the current clip.
     */
    override fun seekTo(position: Long) {
        log("seekTo(): attempt seekTo:$position")

        // Notify the exo player event listener that the user is seeking.
        exoPlayerEventListener.onSeekTo(getVideoPosition(), position)

        val currentClipPosition = mExoPlayer?.f()

        currentClipPosition?.let {
            log("seekTo(): haveIndex, seekTo:${currentClipPosition} $position")
            mExoPlayer?.j(currentClipPosition,  position)
        }
    }

    /**
     * Ignores out-of-range positions and the clip already playing. With 4 clips, position 4 fails
     * the range check.
     */
    override fun seekToClip(clipPosition: Int) {
        log("seekToClip(): pos:$clipPosition")
        if (clipPosition in 0 until sources.size) {
            if (clipPosition != getCurrentClipPosition()) {
                log("seekToClip(): position in range, seeking")
                mExoPlayer?.k(clipPosition)
            }
        }
    }

    /**
     * Unlike seekToClip, this seeks even within the current clip, and the offset is passed on
     * unchecked.
     */
    override fun seekToClipAndOffset(clipPosition: Int, offset: Long) {
        log("seekToClipAndOffset(): clip:${clipPosition} offset:${offset}")
        if (clipPosition in 0 until sources.size) {
            log("seekToClipAndOffset(): clip in range, seeking")
            mExoPlayer?.j(clipPosition, offset)
        }
    }

    /**
     * position is not range-checked; a bad value makes buildPlayer throw. Play, mute and rate must
     * be read before buildPlayer releases the old player, because afterwards the getters would
     * read the new one.
     */
    override fun selectPlayable(position: Int) {
        log("selectPlayable(): position:$position")

        val currentClipPosition = getCurrentClipPosition()

        // set active playable
        sources[currentClipPosition].activePlayable = position
        // save current position of the player
        mSavedPositionOffset = getVideoPosition()

        // are we playing?
        val playing = isPlaying()
        val muted = isMuted()
        val playbackRate = getPlaybackRate()

        buildPlayer()
        // seek to the last observed position
        seekToClipAndOffset(currentClipPosition, mSavedPositionOffset)

        mSurface?.let { surface ->
            setSurface(surface)
        }

        // The rate and mute state are reapplied after prepare, and play resumes only if the clip
        // was playing before.
        prepare()
        playbackRate.let { playbackRate -> setPlaybackRate(playbackRate) }
        muted.let { muted -> setMuted(muted) }
        if (playing) {
            play()
        }
    }

    override fun getBufferedPercentage(): Int {
        if (ENABLE_DEBUG_STATE) {
            log("getBufferedPercentage(): ${mExoPlayer?.getBufferedPercentage() ?: 0}")
        }
        return mExoPlayer?.getBufferedPercentage() ?: 0
    }

    override fun getBufferedPosition(): Long {
        if (ENABLE_DEBUG_STATE) {
            log("getBufferedPosition(): ${mExoPlayer?.getBufferedPosition() ?: 0L}")
        }
        return mExoPlayer?.getBufferedPosition() ?: 0L
    }

    /**
     * Muted means B() returns exactly 0F. With no player, null is not equal to 0F, so the result
     * is false.
     */
    override fun isMuted(): Boolean {
        log("isMuted(): ${mExoPlayer?.B() == 0F}")
        return mExoPlayer?.B() == 0F
    }

    override fun isPlaying(): Boolean {
        log("isPlaying(): ${mExoPlayer?.c() ?: false}")
        return mExoPlayer?.c() ?: false
    }

    /**
     * Unmuting always writes 1F, not any earlier nonzero value.
     */
    override fun setMuted(muted: Boolean) {
        log("setMuted(): $muted")
        if (muted) {
            mExoPlayer?.G(0F)
        } else {
            mExoPlayer?.G(1F)
        }
    }

    override fun setPlaybackRate(rate: Float) {
        log("setPlaybackRate(): $rate")
        mExoPlayer?.d(e.l.b.d.l_2(rate, 1.0f))
    }

    /**
     * Stored before it is applied, so that a later rebuild can reuse it.
     */
    override fun setSurface(surface: Surface) {
        log("setSurface()")
        mSurface = surface
        mExoPlayer?.E(surface)
    }

    /**
     * Only drops the cached logger, so the next getLogger call builds one for the current clip.
     */
    override fun setTrackChanged() {
        mLogger = null
    }

    /**
     * Makes the same G(0F) call as setMuted(true).
     */
    override fun startMuted() {
        log("startMuted()")
        mExoPlayer?.G(0F)
    }

    /**
     * Calls release on each plugin, not pause; resumePlugins afterwards calls startOrResume on
     * those same plugins.
     */
    override fun stopPlugins() {
        log("stopPlugins()")
        if (plugins != null) {
            for (hudlPlayerPlugin in plugins) {
                hudlPlayerPlugin.release()
            }
        }
    }

    fun log(msg: String) {
        if (ENABLE_DEBUG_LOG) {
            Log.d("HudlPlaylistPlayer2", "HudlPlaylistPlayer2:" + msg)
        }
    }
}

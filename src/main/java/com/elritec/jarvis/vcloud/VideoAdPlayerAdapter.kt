/*
 * Adapts a Media3 Player that plays only ads to the IMA SDK's VideoAdPlayer interface, while a
 * separate content Player supplies the volume and content progress. requestAd builds an AdsLoader;
 * onAdsManagerLoaded keeps the AdsManager, registers this adapter on it and initialises it, and
 * the LOADED event starts it, after which the SDK drives loadAd, playAd, pauseAd and stopAd. Ad
 * player state changes start progress polling, restore a paused position and send onEnded or
 * onError, and those notifications go out only while loadedAdMediaInfo is set. forceAdStop
 * detaches listeners, destroys the manager and clears the player. requestAd is ignored while
 * adsManager is non-null.
 */
package com.elritec.jarvis.vcloud

import android.content.Context
import android.util.Log

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * onAdErrorEvent receives errors from both the loader and the manager, and onAdEvent receives
 * every ad event type after the adapter's own handling.
 */
class VideoAdPlayerAdapter(
    private val adPlayer: Player,
    private val contentPlayer: Player,
    private val onAdErrorEvent: (AdErrorEvent) -> Unit,
    private val onAdEvent: (AdEvent.AdEventType) -> Unit,
) : VideoAdPlayer, Player.Listener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener,
    AdsLoader.AdsLoadedListener {

    companion object {
        /**
         * Progress polling first fires 250 ms after tracking starts and then repeats every 250 ms.
         */
        private const val INITIAL_DELAY_MS = 250L
        private const val POLLING_TIME_MS = 250L
        private const val TAG = "VideoAdPlayerAdapter"
    }

    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null
    /**
     * Ad duration in ms, captured when playback starts, so it reads 0 before the first playing
     * transition.
     */
    private var adDuration: Int = 0
    /**
     * Position in ms saved by pauseAd; above 0 it makes playAd send onResume instead of onPlay and
     * makes onIsPlayingChanged seek back. Example: a pause at 4200 ms saves 4200, then playAd
     * reloads the ad and reports onResume, and once playing it seeks to 4200 and resets this to 0.
     */
    private var savedAdPosition: Int = 0

    private var timer: Timer? = null

    /**
     * Set by loadAd; ended, error and progress notifications are only sent while this is non-null.
     */
    private var loadedAdMediaInfo: AdMediaInfo? = null

    private var sdkFactory = ImaSdkFactory.getInstance()
    private val videoAdPlayerCallbacks: MutableList<VideoAdPlayerCallback> = mutableListOf()

    init {
        // Only the ad player is observed; content player events never reach this adapter.
        adPlayer.addListener(this)
    }

    // Mark: VideoAdPlayer implementation

    override fun getAdProgress(): VideoProgressUpdate {
        // The position is read live, but the duration is the cached value.
        val adDurationLong = adDuration.toLong()
        val adPositionLong = adPlayer.currentPosition
        return VideoProgressUpdate(adPositionLong, adDurationLong)
    }

    override fun getVolume(): Int {
        val volume = contentPlayer.volume
        // Scales the content player's volume to 0..100 with truncation, e.g. 0.755 gives 75.
        return (volume * 100).toInt()
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        // Only remembers the media; the player is not loaded until playAd.
        loadedAdMediaInfo = adMediaInfo
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        Log.i(TAG, "playAd: ${adMediaInfo.url}")
        // The media item is set afresh on each call, so a resumed ad starts at 0 until
        // onIsPlayingChanged seeks to savedAdPosition.
        adPlayer.setMediaItem(MediaItem.fromUri(adMediaInfo.url))
        adPlayer.prepare()
        adPlayer.playWhenReady = true
        videoAdPlayerCallbacks.forEach {
            if (savedAdPosition > 0) it.onResume(adMediaInfo) else it.onPlay(adMediaInfo)
        }
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        Log.i(TAG, "pauseAd")
        // Saved before pausing so the next playAd can resume here.
        savedAdPosition = adPlayer.currentPosition.toInt()
        stopAdTracking()
        adPlayer.pause()
        videoAdPlayerCallbacks.forEach { it.onPause(adMediaInfo) }
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        Log.i(TAG, "stopAd")
        // Only polling stops here; the ad player keeps its media and is not paused.
        stopAdTracking()
    }

    override fun release() {
        // Clears media only; listeners and the AdsManager stay attached, unlike in forceAdStop.
        adPlayer.clearMediaItems()
    }

    override fun addCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
        videoAdPlayerCallbacks.add(videoAdPlayerCallback)
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
        videoAdPlayerCallbacks.remove(videoAdPlayerCallback)
    }

    fun forceAdStop() {
        Log.i(TAG, "forceAdStop")
        stopAdTracking()

        // After this, the state changes caused by stop() and clearMediaItems() no longer reach the
        // adapter, and nothing in this class adds the listener back.
        adPlayer.removeListener(this)
        adPlayer.stop()
        adPlayer.clearMediaItems()

        adsLoader?.removeAdsLoadedListener(this)
        adsLoader = null

        adsManager?.removeAdEventListener(this)
        adsManager?.removeAdErrorListener(this)
        adsManager?.destroy()
        // Nulling the manager is what lets a later requestAd go ahead.
        adsManager = null

        loadedAdMediaInfo = null
    }

    // Mark: ImaSdk Helpers

    fun requestAd(
        context: Context,
        adOverlayContainer: AdDisplayContainer,
        vastTagUrl: String,
    ) {
        // Only one ad session at a time: adsManager becomes null only on ALL_ADS_COMPLETED or
        // forceAdStop.
        if (adsManager != null) {
            Log.i(
                TAG,
                "Ad playback is already in progress. Make your ad request once the current ad has stopped"
            )
            return
        }

        val request = ImaSdkFactory.getInstance().createAdsRequest().apply {
            setAdTagUrl(vastTagUrl)
            // Reports VIDEO_TIME_NOT_READY while the content duration is unknown or not positive,
            // such as during preparation; otherwise it reports the position and duration in ms.
            contentProgressProvider = ContentProgressProvider {
                if (contentPlayer.duration <= 0) {
                    VideoProgressUpdate.VIDEO_TIME_NOT_READY
                } else {
                    VideoProgressUpdate(contentPlayer.currentPosition, contentPlayer.duration)
                }
            }
        }
        val settings = sdkFactory.createImaSdkSettings()

        // A new loader is made per request and replaces the previous reference.
        adsLoader = sdkFactory.createAdsLoader(context, settings, adOverlayContainer)
        // Loader errors are only logged and forwarded, whereas manager errors in onAdError also
        // discard the ad break.
        adsLoader?.addAdErrorListener { adErrorEvent ->
            Log.i(TAG, "Ad Error: ${adErrorEvent.error.message}")
            onAdErrorEvent(adErrorEvent)
        }
        adsLoader?.addAdsLoadedListener(this)
        adsLoader?.requestAds(request)
    }

    // Mark: ImaSdk Listeners

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        adsManager = adsManagerLoadedEvent.adsManager
        adsManager?.addAdErrorListener(this)
        adsManager?.addAdEventListener(this)
        val adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings().apply {
            bitrateKbps = 500
            setFocusSkipButtonWhenAvailable(true)
        }
        // init loads the ads; playback starts only when LOADED arrives in onAdEvent.
        adsManager?.init(adsRenderingSettings)
    }

    // Mark: Player Listeners

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        Log.i(TAG, "onIsPlayingChanged: $isPlaying")
        if (isPlaying) {
            // Taken on every transition to playing.
            adDuration = adPlayer.duration.toInt()
            if (savedAdPosition > 0) {
                // Because playAd reloaded from 0, this seeks to the saved spot, then clears it so
                // later play transitions don't seek again.
                adPlayer.seekTo(savedAdPosition.toLong())
                savedAdPosition = 0
            }
            // Pausing without pauseAd leaves the timer running, and repeated calls while it runs
            // add no second timer.
            startAdTracking()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_ENDED) {
            savedAdPosition = 0
            // Order matters: loadedAdMediaInfo is cleared after onEnded, which is
            // only sent while it is non-null.
            notifyImaSdkAboutAdEnded()
            loadedAdMediaInfo = null
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // The Boolean returned by the helper is ignored here.
        notifyImaSdkAboutAdError(error)
    }

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        Log.e(TAG, "Ad Error: ${adErrorEvent.error.message}")

        Log.i(
            TAG,
            "Discarding the current ad break with universal ad Ids: ${adsManager?.currentAd?.universalAdIds.contentToString()}"
        )
        // Drops the rest of the current break before the error is forwarded.
        adsManager?.discardAdBreak()

        onAdErrorEvent(adErrorEvent)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        if (adEvent.type != AdEvent.AdEventType.AD_PROGRESS) {
            Log.i(TAG, "Event: ${adEvent.type}")
        }
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> adsManager?.start()
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                // Destroying and nulling the manager allows the next requestAd.
                adsManager?.destroy()
                adsManager = null
            }
            AdEvent.AdEventType.SKIPPED -> {
                adPlayer.clearMediaItems()
            }
            // The SDK's pause and resume events are mirrored onto the content player.
            AdEvent.AdEventType.PAUSED -> contentPlayer.pause()
            AdEvent.AdEventType.RESUMED -> contentPlayer.play()
            else -> {}
        }

        // Forwarded for every type, AD_PROGRESS included.
        onAdEvent(adEvent.type)
    }

    // Mark: Callbacks

    private fun notifyImaSdkAboutAdEnded() {
        Log.i(TAG, "notifyImaSdkAboutAdEnded")
        savedAdPosition = 0

        // Does nothing if no ad media is loaded.
        loadedAdMediaInfo?.let { adMediaInfo ->
            videoAdPlayerCallbacks.forEach {
                it.onEnded(adMediaInfo)
            }
        }
    }

    private fun notifyImaSdkAboutAdError(error: PlaybackException): Boolean {
        Log.i(TAG, "notifyImaSdkAboutAdError")
        Log.e(TAG, "Error: ${error.errorCode} - ${error.message}")

        loadedAdMediaInfo?.let { adMediaInfo ->
            videoAdPlayerCallbacks.forEach {
                it.onError(adMediaInfo)
            }
        }

        // Always returns true.
        return true
    }

    fun notifyImaOnContentCompleted() {
        Log.i(TAG, "notifyImaOnContentCompleted")
        // onContentComplete goes to every callback whether or not ad media is loaded.
        videoAdPlayerCallbacks.forEach { it.onContentComplete() }
        loadedAdMediaInfo = null
    }

    // Mark: Polling

    // Periodically reports the ad playback progress to the registered callbacks
    private fun startAdTracking() {
        Log.i(TAG, "startAdTracking")
        if (timer != null) return
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the Timer's own thread, so the work is moved to the main
                // thread, where Media3 Player getters must be called.
                MainScope().launch {
                    val currentProgress = getAdProgress()
                    notifyImaSdkAboutAdProgress(currentProgress)
                }
            }
        }
        timer?.schedule(timerTask, INITIAL_DELAY_MS, POLLING_TIME_MS)
    }

    private fun stopAdTracking() {
        Log.i(TAG, "stopAdTracking")
        // Cancelling drops pending runs, and nulling the timer lets startAdTracking create a new
        // one.
        timer?.cancel()
        timer = null
    }

    // Mark: Internal

    internal fun notifyImaSdkAboutAdProgress(adProgress: VideoProgressUpdate) {
        // Progress is only reported while ad media is loaded.
        loadedAdMediaInfo?.let { adMediaInfo ->
            videoAdPlayerCallbacks.forEach {
                it.onAdProgress(adMediaInfo, adProgress)
            }
        }
    }
}

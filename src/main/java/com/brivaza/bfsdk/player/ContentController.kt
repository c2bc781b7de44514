/*
 * Drives content playback for one player session, choosing between pre-roll ads and the main
 * content from a VMAP and pacing mid-roll ad requests. Playback starts in the init block, either
 * at once from the container's current VMAP or on its first load. setVmap builds a single live or
 * on-demand state machine, which calls back into playNextAsset whenever it wants the next asset.
 * playingAd and isInPrerollState are shared by every ad path: the first blocks asset selection
 * while an ad runs, and the second routes client-side ad callbacks to the pre-roll or mid-roll
 * handlers. Playback-state requests made before the state machine exists are held in
 * startingPlayerState and replayed once it is built.
 */
package com.brivaza.bfsdk.player

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.media3.common.Player

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.VMAPContainer
import com.brivaza.bfsdk.VMAPListener
import com.brivaza.bfsdk.access.concurrency.BroadcastConcurrencyCheck
import com.brivaza.bfsdk.adapters.Advert
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.adapters.PlayerManager
import com.brivaza.bfsdk.adapters.Timer
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.OkHttpProvider
import com.brivaza.bfsdk.clientapi.interfaces.BFClientConcurrency
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.enums.BroadcastConcurrencyResult
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.player.listeners.StateChangeListener
import com.brivaza.bfsdk.player.statemachines.PlayerStateMachine
import com.brivaza.bfsdk.player.statemachines.live.LivePlayerStateMachine
import com.brivaza.bfsdk.player.statemachines.ondemand.OnDemandPlayerStateMachine
import com.brivaza.bfsdk.player.ui.OverlayData
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

import java.util.Calendar
import java.util.Date

import kotlin.math.min

import okhttp3.OkHttpClient

import org.json.JSONArray
import org.json.JSONException

/**
 * Outputs go through the constructor callbacks: content URLs to onPlayContent, ad tag URLs to
 * onRequestClientSideAdInsertion, and alerts, values and overlays to the state machine.
 */
internal class ContentController(
    private val playerManager: PlayerManager,
    private var urlComponents: Map<String, String?>,
    private var overrideUrl: String? = null,
    private var vmapContainer: VMAPContainer,
    private var startPosInMs: Long,
    private val limits: AppAuthLimits?,
    private val clientConcurrency: BFClientConcurrency,
    private val onPlayContent: (contentUrl: String?, broadcastId: String?, startPosition: Long) -> Unit = { _, _, _ -> },
    private val onSetState: (state: PlaybackState) -> Unit = {},
    private val onRequestClientSideAdInsertion: (adTagUrl: String) -> Unit,
    private val onForceAdStop: () -> Unit,
    private val onPostAlert: (BFAlertCode) -> Unit,
    private val onPostValue: (Int, Boolean) -> Unit,
    private val postOverlayData: (OverlayData?) -> Unit,
    private val cacheListener: CacheListener,
    private val player: Player,
    context: Context
    ) {
    private var httpClient: OkHttpClient = OkHttpProvider.getOkHttpClient()
    // Device identifier passed to BroadcastConcurrencyCheck when the heartbeat is set up.
    private var deviceGUID: String = BFCache.getGUID(context)
    private var prerolls = ArrayList<Advert>()
    private var playerStateMachine: PlayerStateMachine? = null
    // Holds the most recent state requested before playerStateMachine existed; Unset means nothing
    // is waiting.
    private var startingPlayerState: PlaybackState = PlaybackState.Unset
    // Starts true and is cleared the first time playNextAsset moves past pre-rolls; nothing in
    // this class sets it back to true.
    private var isInPrerollState: Boolean = true
    private var currentPlayerState: PlayerState? = null
    private var isInBackground: Boolean = false

    // Caches the latest PlayerState, because the lambdas handed to the state machines read media
    // type, duration, time and error from it lazily.
    private val onStateChangeListener = object: StateChangeListener {
        override fun onStateChange(
            previousState: PlayerState,
            currentState: PlayerState
        ) {
            this@ContentController.currentPlayerState = currentState
            playerStateMachine(currentState.playbackState)
        }
    }
    // Counts consecutive playNextAsset calls that found an empty contentUri; it is reset when a
    // content URL is played.
    private var triedNextAssetFailedAttempts: Int = 0

    // Ad Tracking

    var playingAd: Advert? = null
    // Seconds left in the current mid-roll break; rollAd decrements it on every tick it is not
    // skipped.
    private var midRollDuration: Int = 0
    // While false, shouldPlayPreroll may refill the pre-roll queue from the VMAP.
    private var prerollHasPlayed = false
    private var adMetaDataTimer: Timer? = null
    // Epoch millis of the last mid-roll error; together with adLoadErrorCount it drives the retry
    // backoff in nextAvailableAdRequestTimeInMil.
    var lastAdLoadError: Long? = null
    var adLoadErrorCount: Int = 0
    private var adLoadTimeout: Int = 1000
    private var broadcastConcurrencyCheck: BroadcastConcurrencyCheck? = null
    private var concurrencyHeartBeatTimer: Timer? = null

    // The listeners are registered before any VMAP handling, so state changes raised while
    // playback starts still reach the controller. With no cached VMAP, a first-load listener is
    // added before refreshVmap is called, so the result is not missed.
    init {
        prerollHasPlayed = false
        prerolls = ArrayList()
        adLoadTimeout = 1000

        playerManager.addStateChangeListener(onStateChangeListener)
        playerManager.setOnMetaDataUpdate {
            handleMetadata(it)
        }

        Log.e(TAG, "Init ContentController for some dumb reason")
        val currentVmap = vmapContainer.vmap
        if(currentVmap == null) {
            vmapContainer.addListener(object: VMAPListener {
                override fun onVMAPFirstLoad(firstVmap: VMAP) {
                    super.onVMAPFirstLoad(firstVmap)
                    setVmap(firstVmap)
                    startContentPlayback(firstVmap)
                }
            })
            vmapContainer.refreshVmap()
        } else {
            setVmap(currentVmap)
            startContentPlayback(currentVmap)
        }
    }

    // The heartbeat starts before anything else. Live content only hands the broadcast status to
    // the state machine. On-demand content requests Idle, which is buffered if the state machine
    // is not built yet.
    private fun startContentPlayback(vmap: VMAP) {

        startConcurrencyHeartBeat()

        if(vmap.isContentLive) {
            if(vmap.broadcastStatus == BFBroadcastEnums.Status.Streaming) {
                playerStateMachine?.setBroadcastState(BFBroadcastEnums.Status.Streaming)
            } else {
                playerStateMachine?.setBroadcastState(BFBroadcastEnums.Status.Unset)
            }
        } else {
            // Start the typical OnDemand playback strategy
            playerStateMachine(PlaybackState.Idle)
        }
    }

    private fun configureUrlFromComponents(base: String?, components: Map<String, String?>): String? {

        return base?.let { contentUrl ->
            Uri.parse(contentUrl).buildUpon().apply {
                components.keys.forEach { key ->
                    appendQueryParameter(key, components[key])
                }
            }.build().toString()
        }
    }

    // Marks pre-rolls as played when the VMAP has none, so shouldPlayPreroll never tries to fill
    // the queue.
    fun setVmap(vmap: VMAP) {
        createPlayerStateMachines(vmap)
        if(vmap.prerolls.isEmpty()) {
            prerollHasPlayed = true
        }

        if(vmap.isContentUnavailable) {
            onPostAlert(BFAlertCode.broadcastIsUnavailable)
        }
    }

    // Only the first call builds a machine, and its kind is fixed by that VMAP's isContentLive.
    // The lambdas fall back to MediaType.Nothing and -1f until a state change has been seen. The
    // broadcast status is re-applied on every call.
    private fun createPlayerStateMachines(vmap: VMAP) {
        if(playerStateMachine == null) {
            playerStateMachine = if(vmap.isContentLive) {
                object: LivePlayerStateMachine(
                    vmapContainer, httpClient, onSetState, { currentPlayerState?.mediaType ?: MediaType.Nothing }, { currentPlayerState?.contentDuration ?: -1f },
                    { currentPlayerState?.currentTime ?: -1f }, { currentPlayerState?.errorMessage }, player = player, onPostAlert = onPostAlert, onPostValue = onPostValue, postOverlayData = postOverlayData){
                    // Uses the latest VMAP if one exists; otherwise it asks for a refresh and
                    // waits.
                    override fun onPlayNextAssets() {
                        vmapContainer.vmap?.also { playNextAsset(it) } ?: run { vmapContainer.refreshVmap() }
                    }
                }
            } else {
                object: OnDemandPlayerStateMachine(
                    vmapContainer, httpClient, onSetState, { currentPlayerState?.mediaType ?: MediaType.Nothing }, { currentPlayerState?.contentDuration ?: -1f },
                    { currentPlayerState?.currentTime ?: -1f }, { currentPlayerState?.errorMessage }, onPostAlert, onPostValue, postOverlayData, player) {
                    override fun onPlayNextAssets() {
                        vmapContainer.vmap?.also { playNextAsset(it) } ?: run { vmapContainer.refreshVmap() }
                    }
                }
            }
            if(startingPlayerState != PlaybackState.Unset) {
                playerStateMachine(startingPlayerState)
            }
        }

        vmap.broadcastStatus?.also {
            playerStateMachine?.setBroadcastState(incomingBroadcastState = it)
        }
    }

    private fun endAdBreak() {
        playerManager.endLinearAdBreak()
        adMetaDataTimer?.stopTimer()
    }

    // Returns the network ID at most once per prerollTimeout minutes for each site, and stores the
    // time whenever it returns it. With a timeout of 5, the limit is 300000 ms, so a last play 4
    // minutes (240000 ms) ago yields null.
    private fun getPlayableNetworkID(vmap: VMAP): String? {
        val now = Calendar.getInstance().time
        val lastPlayedAt = this.cacheListener.fetchWhenLastNetworkIDWasPlayedForSiteID(vmap.siteId)
        val timeDiff = now.time - lastPlayedAt.time

        return if (timeDiff > vmap.prerollTimeout * 60000) {
            this.cacheListener.saveWhenLastNetworkIDWasPlayedForSiteID(vmap.siteId, now)
            vmap.networkId
        } else {
            null
        }
    }

    // Expects a JSON array whose first element is "onVolarData" and whose second is an object with
    // an "event" key. Only "streamEnd" changes state, by posting Complete. A malformed payload or
    // a missing key throws JSONException, which is swallowed.
    private fun handleMetadata(metadata: String) {
        try {
            val jsonString = JSONArray(metadata)
            jsonString.toString()

            if (jsonString.getString(0) != "onVolarData") return

            val metadataObj = jsonString.getJSONObject(1)
            val event = metadataObj.getString("event") ?: return

            when(event) {
                "adBreakStart" -> {
                    metadataObj.getInt("offset")
                    metadataObj.getInt("duration")
                }
                "adBreakEnd" -> {
                    metadataObj.getInt("offset")
                }
                "streamEnd" -> {
                    onSetState(PlaybackState.Complete)
                }

            }
        } catch (_: JSONException) {}
    }

    // Reads only the first pre-roll break and queues count adverts that share its VAST tag; a
    // count of 0 gives the empty range 1..0 and queues nothing.
    private fun loadPrerolls(vmap: VMAP) {
        val prerollAdBreak = vmap.prerolls.firstOrNull() ?: return
        prerollAdBreak.count
        prerollAdBreak.vast

        (1..prerollAdBreak.count).forEach { _ ->
            prerollAdBreak.count
            prerollAdBreak.vast
            val advert = Advert(prerollAdBreak.vast)
            prerolls.add(advert)
        }
    }

    // A duration above 10 opens a linear ad break. A duration of 0 closes the break and returns
    // before any timer is made. Any other value replaces the existing timer with a new one that
    // calls rollAd on each tick.
    private fun midrollAdBreakRequested(adBreakDuration: Int) {
        playingAd.toString()
        midRollDuration = adBreakDuration

        if (adBreakDuration > 10) {
            startAdBreak()
        }

        if (adBreakDuration == 0) {
            endAdBreak()
            return
        }

        adMetaDataTimer?.stopTimer()
        adMetaDataTimer = null
        adMetaDataTimer = Timer(1000L, midRollDuration, object: Timer.TimerCallback() {
            override fun onTick() {
                rollAd()
            }
        }, true)
    }


    // Runs only once, and only when auth limits exist; heartbeatInterval is treated as seconds and
    // multiplied by 1000. The timer is kept so that the background, foreground and dispose paths
    // can stop and restart it.
    private fun startConcurrencyHeartBeat() {
        if(broadcastConcurrencyCheck != null) return

        val limits = limits ?: return
        broadcastConcurrencyCheck = BroadcastConcurrencyCheck(clientConcurrency, this.deviceGUID)
        val timer = Timer(1000L * limits.heartbeatInterval,
            -1L,
            object: Timer.TimerCallback() {
                override fun onTick() {
                    val broadcastConcurrencyCheck = broadcastConcurrencyCheck ?: return
                    broadcastConcurrencyCheck.checkConcurrencyForKick(
                        limits,
                        object: Callback<BroadcastConcurrencyResult, APIError> {
                            override fun onSuccess(result: BroadcastConcurrencyResult) {
                            }

                            override fun onFailure(t: APIError) {
                            }
                        }
                    )
                }

            }
        )
        concurrencyHeartBeatTimer = timer
    }

    // Each error pushes back the next allowed mid-roll request. Clearing playingAd lets rollAd try
    // again once the backoff has passed.
    private fun midrollAdError(adError: AdErrorEvent) {
        BFLog.error(TAG, "Mid-roll ended in error")
        lastAdLoadError = Date().time
        adLoadErrorCount += 1
        playingAd = null
    }

    // Completing all ads clears the backoff state fully.
    private fun midrollAdEvent(eventType: AdEvent.AdEventType) {
        if (eventType == AdEvent.AdEventType.ALL_ADS_COMPLETED) {
            BFLog.info(TAG, "Mid-roll ended normally")
            playingAd = null
            lastAdLoadError = null
            adLoadErrorCount = 0
        }
    }

    // The inclusive loop 0..count multiplies by 1.2 count+1 times, so the delay is
    // 3000*1.2^(count+1) ms, capped at 10000. For count 1 that is 4320 ms after the last error,
    // for count 5 about 8958 ms, and from count 6 on it is 10000.
    private fun nextAvailableAdRequestTimeInMil(): Long? {
        val lal = lastAdLoadError ?: return null
        if (adLoadErrorCount == 0) { return null }

        val factor = 1.2

        val numerator: Double = 3000.0
        val denominator = denominatorLoop@ { count: Int ->
            var result: Double = numerator
            for(i in 0..count) {
                result *= factor
            }
            result
        }(adLoadErrorCount)

        val milDelta = min(denominator, 10000.0)

        val numericNextAvailableAdRequestTime = lal + milDelta

        return numericNextAvailableAdRequestTime.toLong()
    }

    // Does nothing while an ad is playing. After the pre-rolls it leaves the pre-roll state, so
    // later ad callbacks go to the mid-roll handlers. overrideUrl wins over the VMAP URI, and live
    // content starts at -1.
    private fun playNextAsset(vmap: VMAP) {
        if (playingAd != null) { return }

        if (shouldPlayPreroll(vmap)) {
            prerolls.size
            playPreRolls(vmap)
        } else {
            isInPrerollState = false
            
            if (vmap.contentUri.isNotEmpty()) {
                triedNextAssetFailedAttempts = 0
                
                // Stream provided content URL
                val contentUrl = configureUrlFromComponents(overrideUrl, urlComponents) ?: configureUrlFromComponents(vmap.contentUri, urlComponents)
                val startPos = if(vmap.isContentLive) { -1L } else { startPosInMs }
                onPlayContent(contentUrl, getPlayableNetworkID(vmap), startPos)
            } else {
                // Calls one to four increment the counter; the fifth call with an empty URI posts
                // the alert and disposes the state machine, and later calls keep doing so until a
                // URL appears.
                if (triedNextAssetFailedAttempts == 4) {
                    onPostAlert(BFAlertCode.contentMissingMessage)
                    playerStateMachine?.dispose()
                } else {
                    triedNextAssetFailedAttempts += 1
                }
            }
        }
    }

    // Takes the head of the queue, records the play time for the timeout check, and opens the ad
    // break before asking for insertion. With an empty queue it closes the break and recurses into
    // playNextAsset; that call plays content unless shouldPlayPreroll refilled the queue.
    private fun playPreRolls(vmap: VMAP) {
        if (!prerolls.isNullOrEmpty()) {
            val now = Calendar.getInstance().time
            cacheListener.onSaveLastPreRollPlayTime(now)

            val prerollAd = prerolls[0]
            playingAd = prerollAd
            prerolls.removeAt(0)

            startAdBreak()
            prerollHasPlayed = true
            prerollAd.adTagUrl

            onRequestClientSideAdInsertion(prerollAd.adTagUrl)  // * Play the preroll
        } else {
            playingAd = null
            endAdBreak()

            playNextAsset(vmap)
        }
    }

    // If no state machine exists yet, only the newest requested state is kept for later replay.
    private fun playerStateMachine(newState: PlaybackState) {
        val pState = playerStateMachine
        if(pState == null) {
            startingPlayerState = newState
            return
        }

        pState.setPlaybackState(newState)
    }

    // Any pre-roll error moves on to the next asset; when in the background, that is left to
    // didBecomeForeground.
    private fun prerollAdError(error: AdErrorEvent) {
        vmapContainer.vmap?.also {
            playingAd = null
            if(!isInBackground) {
                playNextAsset(it)
            }
        }
    }

    private fun prerollAdEvent(eventType: AdEvent.AdEventType) {
        if (eventType == AdEvent.AdEventType.ALL_ADS_COMPLETED) {
            vmapContainer.vmap?.also {
                playingAd = null
                if(!isInBackground) {
                    playNextAsset(it)
                }
            }

        }
    }

    // Called by the mid-roll timer. Ticks skipped because of backoff or the background do not
    // decrement midRollDuration. An ad is requested only while more than 10 seconds remain and no
    // ad is playing, and once the count reaches 0 or less the timer is dropped and the break ends.
    private fun rollAd() {
        if (!shouldRollAdAfterAdLoadFailure()) { return }
        if(isInBackground) { return }

        if (midRollDuration > 10 && playingAd == null) {
            vmapContainer.vmap?.nextMidroll?.let { mnr ->
                playingAd = Advert(mnr.vast)
                onRequestClientSideAdInsertion(mnr.vast)
            } ?: run {
                BFLog.warn(TAG, "No mid-roll present in VMAP")
            }
        }

        if (midRollDuration <= 0) {
            adMetaDataTimer?.stopTimer()
            adMetaDataTimer = null
            endAdBreak()
            return
        }

        midRollDuration -= 1
    }

    // Before any pre-roll has played, the queue is refilled only once prerollTimeout minutes have
    // passed since the last pre-roll and the VMAP has pre-rolls. With a timeout of 10, a last play
    // 11 minutes ago gives 660000 ms against 600000 ms, so the queue is refilled. The return value
    // reflects the queue either way.
    private fun shouldPlayPreroll(vmap: VMAP): Boolean {

        if (!prerollHasPlayed) {
            val now = Calendar.getInstance().time

            val lastPrerollPlayTime = cacheListener.onFetchLastPreRollPlayTime()
            val isVmapNotEmpty = vmap.prerolls.isNotEmpty()
            val availableToPlayPrerollAt = Date(vmap.prerollTimeout * 60000L + lastPrerollPlayTime.time)

            // Refactor this so it happens less often...
            if (now.after(availableToPlayPrerollAt) && isVmapNotEmpty) {
                prerolls.clear()
                loadPrerolls(vmap)
            }

            lastPrerollPlayTime.toString()
            now.toString()
            availableToPlayPrerollAt.toString()
            vmap.prerollTimeout
            vmap.prerolls.toString()
        }

        prerolls.isEmpty()
        return prerolls.isNotEmpty() && playingAd == null
    }

    // True when there is no backoff in force, or when its time has passed.
    private fun shouldRollAdAfterAdLoadFailure(): Boolean {
        val numNextAvailableAdRequestTime = nextAvailableAdRequestTimeInMil()
        numNextAvailableAdRequestTime?.let {
            return Date().after(Date(it))
        } ?: run {
            return true
        }
    }

    private fun startAdBreak() {
        playerManager.beginLinearAdBreak()
    }

    // Clearing playingAd means that an ad cut off by backgrounding does not block playNextAsset on
    // return.
    fun didBecomeBackground() {
        isInBackground = true
        playingAd = null

        // Pause the Ad metadata timer if one is running
        adMetaDataTimer?.stopTimer()
        concurrencyHeartBeatTimer?.stopTimer()
    }

    // Restarts asset selection only while still in the pre-roll phase, then resumes whichever
    // timers exist.
    fun didBecomeForeground() {
        isInBackground = false

        if(isInPrerollState) {
            vmapContainer.vmap?.also {
                if(shouldPlayPreroll(it)) {
                    playPreRolls(it)
                } else {
                    playNextAsset(it)
                }
            }
        }

        // Resume the Ad metadata timer if one is running
        adMetaDataTimer?.startTimer()
        concurrencyHeartBeatTimer?.startTimer()
    }

    // Stops the ad first and then drops the state machine and the heartbeat; the mid-roll timer is
    // left as it is.
    fun dispose() {
        onForceAdStop()
        playingAd = null
        playerStateMachine?.dispose()
        playerStateMachine = null
        concurrencyHeartBeatTimer?.stopTimer()
        concurrencyHeartBeatTimer = null
    }

    // The same pre-roll or mid-roll routing as onClientSideAdEvent, based on isInPrerollState.
    fun onClientSideAdError(adError: AdErrorEvent) {
        if (isInPrerollState) {
            prerollAdError(adError)
        } else {
            midrollAdError(adError)
        }
    }

    fun onClientSideAdEvent(eventType: AdEvent.AdEventType) {
        if (isInPrerollState) {
            prerollAdEvent(eventType)
        } else {
            midrollAdEvent(eventType)
        }
    }

    fun onVMAPLoadError(
        statusCode: Int?,
        error: APIError?
    ) {
        // We failed to load a VMAP; let the state machine handle it.
        playerStateMachine?.also {
            // A null VMAP, together with the status code and error, is how the state machine is
            // told the refresh failed.
            it.onVMAPRefreshed(null, statusCode, error)
        }
    }

    // The state machine only learns of refreshes after it exists; earlier ones are not stored.
    fun onVMAPRefreshed(vmap: VMAP) {
        playerStateMachine?.onVMAPRefreshed(vmap, null, null)
    }

    companion object {
        private const val TAG = "ContentController"
    }
}

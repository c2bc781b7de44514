/*
 * Hosts a media3 MediaSessionService that owns an ExoPlayer and its media session, checks whether
 * the user may watch a broadcast, and then drives playback through a ContentController. A start
 * goes through checkUserAccess, which builds a fresh VMAPContainer. Its first load triggers
 * onVmapFirstLoaded, where a BroadcastAccessViewModel is handed login, token, geo-block and
 * concurrency checkers and, on success, the access flag, auth limits and URL components are
 * recorded. playContent then gates on broadcastStartStatus, and on the main scope
 * internalPlayContent builds the ContentController and attaches a refresh listener that replays a
 * start recorded while the VMAP was loading. Bound clients reach all of this through the
 * LocalBinder from onBind, and UI updates fan out to the registered PlayerEventListeners.
 */
package com.brivaza.bfsdk.service

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Binder
import android.os.IBinder
import android.util.Log

import androidx.media3.common.AudioAttributes
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.VMAPContainer
import com.brivaza.bfsdk.VMAPFetchError
import com.brivaza.bfsdk.VMAPListener
import com.brivaza.bfsdk.access.AccessCheckListener
import com.brivaza.bfsdk.access.BroadcastAccessError
import com.brivaza.bfsdk.access.BroadcastAccessViewModel
import com.brivaza.bfsdk.access.authentication.BroadcastPresentation
import com.brivaza.bfsdk.access.authentication.BroadcastTokenAuthentication
import com.brivaza.bfsdk.access.authentication.UserAuthenticationInfo
import com.brivaza.bfsdk.access.concurrency.BroadcastConcurrencyCheck
import com.brivaza.bfsdk.access.geo.BroadcastGeoBlockChecker
import com.brivaza.bfsdk.access.login.UserLoginChecker
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.adapters.PlayerManager
import com.brivaza.bfsdk.clientapi.BFClient
import com.brivaza.bfsdk.clientapi.BFCookieJar
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.UserAgentInterceptor
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.extensions.getAppName
import com.brivaza.bfsdk.extensions.getAppVersionName
import com.brivaza.bfsdk.extensions.deviceType
import com.brivaza.bfsdk.extensions.isMobileApp
import com.brivaza.bfsdk.location.BFLocator
import com.brivaza.bfsdk.location.BFNativeReceiver
import com.brivaza.bfsdk.location.BFTriangulation
import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.enums.BroadcastStartStatus
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.player.BFPlayer
import com.brivaza.bfsdk.player.CacheListener
import com.brivaza.bfsdk.player.ContentController
import com.brivaza.bfsdk.player.listeners.ClientSideAdListener
import com.brivaza.bfsdk.player.listeners.PlayerEventListener
import com.brivaza.bfsdk.player.listeners.StateChangeListener
import com.brivaza.bfsdk.player.ui.OverlayData
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.gms.cast.framework.CastContext

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.Cache
import okhttp3.OkHttpClient

class VCloudPlayerService : MediaSessionService() {

  private val TAG = "VCloudPlayerService"

  private var allowCasting = true
  private var allowBackgroundPlayback = false

  private lateinit var bfClient: BFClient

  private lateinit var localPlayer : ExoPlayer
  lateinit var mediaSession: MediaSession
  private lateinit var playerManager: PlayerManager

  private var contentController: ContentController? = null

  private var isInBackground = false
  private var isCasting = false

  /**
   * Disk limit for the OkHttp cache built in onCreate: 5 * 1024 * 1024 * 10 = 52,428,800 bytes,
   * i.e. 50 MiB.
   */
  private val maxCacheSize = (5 * 1024 * 1024 * 10).toLong()
  /**
   * Seconds, applied to both the read and the connect timeout of the OkHttp client.
   */
  private val REQUEST_TIMEOUT = 7L
  private var okHttpClient: OkHttpClient? = null

  private lateinit var os: String
  private var appAuthLimits: AppAuthLimits? = null

  private var vmapContainer: VMAPContainer? = null
  /**
   * The container that currently carries the refresh listener added in internalPlayContent; it is
   * compared by identity, so a second play on the same container does not add another listener.
   */
  private var refreshListenerContainer: VMAPContainer? = null
  private var broadcastAccessViewModel: BroadcastAccessViewModel? = null

  private var broadcast: BroadcastInfo? = null
  private lateinit var playerUUID: String

  private val stateChangeListeners = ArrayList<StateChangeListener>()
  private val playerEventListeners = ArrayList<PlayerEventListener>()
  private val clientSideAdInsertionListeners = ArrayList<ClientSideAdListener>()

  /**
   * Set true only by a successful access check in onVmapFirstLoaded. It is cleared when a new
   * check starts, when a check fails and by resetAccess, so broadcastStartStatus reports NoAccess
   * until a check succeeds.
   */
  private var userHasAccessToBroadcast: Boolean = false
  private var geoLocationEncodingAPIKey: String? = null
  private var location : Locator.Info? = null

  private var startPosInMs: Long = 0L

  /**
   * Query components handed to ContentController; it stays empty unless the broadcast is
   * region-blocked and a location was resolved.
   */
  private var urlComponents: Map<String, String> = mapOf()

  companion object {
    var allowViewSetDelay: Boolean = true

    // Notification
    const val PLAYER_SERVICE_ID = 1000
    const val CHANNEL_ID = "bfsdk_background_player_channel"
  }

  /**
   * Checks run in order and the first failure wins: no broadcast, no VMAP, refresh in progress,
   * invalid VMAP, then no access. A VMAP is invalid when its content URI is empty and its status
   * is not Upcoming, Testing or Test, or when its IP address is empty whatever the status. For
   * example, a Live VMAP with an empty contentUri gives VmapNotValid, while an Upcoming one with
   * an IP address passes. NoAccess also clears stored access state through resetAccess, so this
   * query has a side effect.
   */
  fun broadcastStartStatus(): BroadcastStartStatus {
    broadcast ?: return BroadcastStartStatus.BroadcastEmpty
    vmapContainer?.vmap ?: return BroadcastStartStatus.VmapEmpty
    if (vmapContainer?.isRefreshing == true) {
      return BroadcastStartStatus.LoadingVmap
    }

    vmapContainer?.let { container ->
      container.vmap?.let { vmap ->
        if (vmap.broadcastStatus != BFBroadcastEnums.Status.Upcoming &&
          vmap.broadcastStatus != BFBroadcastEnums.Status.Testing &&
          vmap.broadcastStatus != BFBroadcastEnums.Status.Test &&
          vmap.contentUri.isEmpty()
        ) {
          return BroadcastStartStatus.VmapNotValid
        }
        if (vmap.ipAddres.isEmpty()) return BroadcastStartStatus.VmapNotValid
      }
    }

    if (!userHasAccessToBroadcast) {
      resetAccess()
      return BroadcastStartStatus.NoAccess
    }

    return BroadcastStartStatus.ReadyToPlay
  }

  /**
   * Starts a fresh access check. The access flag is cleared and the player cleaned up first, so a
   * status query during the check reports no access, and an empty domain fails at once with an
   * alert. Otherwise the previous view model is stopped and the old container's listeners are
   * removed before a new VMAPContainer replaces it, so late callbacks for the prior broadcast
   * cannot reach callBack. The real checks continue in onVmapFirstLoaded after the first VMAP
   * load, and a VMAP error is reported as failedToLoadVmap.
   */
  fun checkUserAccess(
    broadcast: BroadcastInfo,
    context: Context,
    signingKey: String,
    user: UserAuthenticationInfo?,
    callBack: AccessCheckListener
  ) {
    userHasAccessToBroadcast = false
    playerManager.playerCleanup()

    if (broadcast.domain.isEmpty()) {
      val error: BroadcastAccessError = BroadcastAccessError.PresentAlert(BFAlertCode.broadcastDomainInvalid)
      callBack.onAccessFailed(error)
      return
    }

    val deviceGuid = BFCache.getGUID(context)
    this@VCloudPlayerService.broadcast = broadcast
    bfClient.setDomain(broadcast.domain)
    broadcastAccessViewModel?.stop()
    vmapContainer?.removeListeners()
    vmapContainer = null
    vmapContainer = VMAPContainer(broadcast, bfClient)

    vmapContainer?.addListener(object : VMAPListener {
      override fun onVMAPFirstLoad(vmap: VMAP) {
        super.onVMAPFirstLoad(vmap)
        onVmapFirstLoaded(vmap, broadcast, broadcast.domain, deviceGuid, user, signingKey, callBack)
      }

      override fun onVMAPError(error: VMAPFetchError) {
        super.onVMAPError(error)
        // present alert message
        val err: BroadcastAccessError = BroadcastAccessError.PresentAlert(BFAlertCode.failedToLoadVmap)
        callBack.onAccessFailed(err)
        Log.e(TAG, "code: " + error.code + " - " + "message: " + error.message)
      }
    })

    // Load the VMAP Container
    vmapContainer?.refreshVmap()

    // Show Buffer
    postValue(PlayerViewModelValueID.IsBuffering.ordinal, true)
  }

  /**
   * Pending start flag: set when startBroadcast arrives during a VMAP refresh, consumed and
   * cleared by the refresh listener, and reset by startBroadcastWhenReady.
   */
  private var attemptedAutoPlay = false
  private var overrideUrl: String? = null

  /**
   * Returns a map only when the VMAP and broadcast exist, the broadcast is region-blocked and a
   * location is known. That map holds the location fields plus a signature from Locator.sign over
   * the location, the VMAP's IP address and the signing key. A region-blocked broadcast without a
   * location posts an overlay message and returns null, and a broadcast that is not region-blocked
   * returns null too; the caller turns either null into an empty map.
   */
  private fun createContentUriMap(
    vmap: VMAP?,
    signingKey: String,
    location: Locator.Info?
  ): Map<String, String>? {
    vmap ?: return null

    val regionIP = vmap.ipAddres
    val isGeoBlocked = broadcast?.isRegionBlocking ?: return null

    if (isGeoBlocked) {
      location?.let { geoLocation ->
        val signedEncoding: String? = Locator.sign(
          geoLocation, regionIP, signingKey
        )
        return locationMap(geoLocation, signedEncoding)
      }

      val message = "Your location could not be determined accurately, and this broadcast is geoblocked."
      postOverlayData(OverlayData(message, false))
    }

    return null
  }

  /**
   * Runs once the first VMAP arrives. It shows the poster, assembles a locator from wifi and cell
   * triangulation plus the system LocationManager, and wires it with token, login and concurrency
   * checkers into a new BroadcastAccessViewModel before running the check. Success stores the auth
   * limits, sets the access flag and derives urlComponents from the location the check returned,
   * then notifies callBack; failure clears the flag and passes the error on.
   */
  private fun onVmapFirstLoaded(
    vmap: VMAP,
    broadcast: BroadcastInfo,
    domain: String,
    deviceGuid: String,
    user: UserAuthenticationInfo?,
    signingKey: String,
    callBack: AccessCheckListener
  ) {

    postValue(PlayerViewModelValueID.IsPosterVisible.ordinal, true)

    val broadcastTokenAuth = BroadcastTokenAuthentication(
      bfClient.internalClient,
      domain,
      broadcast
    )

    val wifiReceiver = Locator.createWifiReceiver(this)
    val cellReceiver = Locator.createCellReceiver(this)
    val triangulation = BFTriangulation(
      bfClient.internalClient, wifiReceiver, cellReceiver
    )
    // as? yields null instead of throwing when the service is not a LocationManager, and
    // BFNativeReceiver then receives that null.
    val manager = getSystemService(LOCATION_SERVICE) as? LocationManager
    val locationReceiver = BFNativeReceiver(manager)
    val locator = BFLocator(triangulation, locationReceiver)

    val geoBlockChecker = BroadcastGeoBlockChecker(
      context = this,
      clientCore = bfClient.internalClient,
      clientGeo = bfClient.internalClient,
      clientSender = bfClient.internalClient.clientSender,
      locator = locator,
      broadcast = broadcast
    )

    val userLoginChecker = UserLoginChecker(user)
    val concurrencyCheck = BroadcastConcurrencyCheck(bfClient.internalClient, deviceGuid)
    broadcastAccessViewModel = BroadcastAccessViewModel(
      broadcast, user,
      userLoginChecker,
      broadcastTokenAuth,
      geoBlockChecker,
      concurrencyCheck,
      vmap
    )

    broadcastAccessViewModel?.checkBroadcastAccessStatus(this, object : Callback<BroadcastPresentation, BroadcastAccessError> {
      override fun onFailure(t: BroadcastAccessError) {
        userHasAccessToBroadcast = false
        callBack.onAccessFailed(t)
        BFLog.error("Access", t.toString())
      }

      override fun onSuccess(result: BroadcastPresentation) {
        appAuthLimits = result.limits
        userHasAccessToBroadcast = true
        // The location comes from the access result rather than the location field, which only
        // resetAccess touches.
        urlComponents = createContentUriMap(vmap, signingKey, result.location) ?: mapOf()
        callBack.onAccessSuccessful(null)
      }
    })
  }

  /**
   * Rebuilds playback for one start. Any previous ContentController is disposed and the player
   * cleaned up, and the service's state listeners are registered again with the player manager. A
   * new ContentController then gets the current URL components and auth limits, along with
   * callbacks that route playback, ad requests, alerts, values and overlays back through this
   * service. Analytics are set next, and the VMAP refresh listener is attached last, at most once
   * per container.
   */
  private fun internalPlayContent(overrideUrl: String?, startTime: Long, vmap: VMAP, vMAPContainer: VMAPContainer, broadcast: BroadcastInfo) {
    contentController?.dispose()
    playerManager.playerCleanup()
    playerManager.addStateChangeListeners(stateChangeListeners)

    // Set ContentController
    contentController = ContentController(
      playerManager, urlComponents, overrideUrl, vMAPContainer, startTime,
      appAuthLimits, bfClient.internalClient,
      onPlayContent = { url, name, startTime -> playerManager.startContentPlayback(url, name, startTime, broadcast) },
      onSetState = playerManager.currentPlayer::setState,
      onRequestClientSideAdInsertion = { vastTagUrl -> onRequestAd(vastTagUrl) },
      onForceAdStop = { onRequestAdStop() },
      onPostAlert = { alert -> postAlert(alert) },
      onPostValue = { id, value -> postValue(id, value) },
      postOverlayData = { data -> postOverlayData(data) },
      cacheListener = object : CacheListener {
        // Cache callbacks store and read ad timing per network ID and the last pre-roll time
        // through BFCache, in this service's context.
        override fun saveWhenLastNetworkIDWasPlayedForSiteID(networkID: Int, date: Date) {
          BFCache.saveWhenLastNetworkIDWasPlayedForSiteID(this@VCloudPlayerService, networkID, date)
        }

        override fun fetchWhenLastNetworkIDWasPlayedForSiteID(networkID: Int): Date {
          return BFCache.fetchWhenLastNetworkIDWasPlayedForSiteID(this@VCloudPlayerService, networkID)
        }

        override fun onSaveLastPreRollPlayTime(date: Date) {
          BFCache.saveLastPreRollPlayTimer(this@VCloudPlayerService, date)
        }

        override fun onFetchLastPreRollPlayTime(): Date {
          return BFCache.fetchLastPreRollPlayTime(this@VCloudPlayerService)
        }
      },
      player = playerManager.currentPlayer,
      context = this
    )

    // Set Analytics
    playerManager.setPlayerAnalytics(
      playerUUID, os, vmap, broadcast, appAuthLimits, this.getAppName(), this.getAppVersionName()
    )

    // A repeat play on the same container returns here, so each refresh is handled once; a new
    // container from checkUserAccess gets its own listener.
    if (refreshListenerContainer === vMAPContainer) return
    refreshListenerContainer = vMAPContainer
    vMAPContainer.addListener(object : VMAPListener {
      override fun onFetchedVMAP(vmap: VMAP) {
        super.onFetchedVMAP(vmap)
        // Each refreshed VMAP goes to the controller, and its Kinesis info, when present, goes to
        // the player manager.
        contentController?.onVMAPRefreshed(vmap)
        vmap.kinesisInfo?.let { kinesisInfo ->
          playerManager.updateKinesisInfo(kinesisInfo)
        }
        // A start requested while this refresh ran (startBroadcast during LoadingVmap).
        if (attemptedAutoPlay) {
          // The flag is cleared first, so each recorded start is replayed once. overrideUrl here
          // is the parameter of the internalPlayContent call that attached this listener, while
          // startPosInMs is the field that startBroadcast stored.
          attemptedAutoPlay = false
          playContent(overrideUrl, startPosInMs)
        }
      }

      override fun onVMAPError(error: VMAPFetchError) {
        // Refresh errors reach the controller with the same code, also wrapped in an APIError
        // together with the message.
        contentController?.onVMAPLoadError(error.code, APIError(error.code, error.message))
      }
    })
  }

  /**
   * Only non-null values become entries, and numbers are stored in their toString form. For
   * example, a null signature with only countryCode "US" and latitude 40.5 set gives
   * {country_code=US, latitude=40.5}.
   */
  private fun locationMap(location: Locator.Info, signature: String?): Map<String, String> = buildMap {
    signature?.let {
      put("signature", it)
    }
    location.city?.let {
      put("city", it)
    }
    location.countryCode?.let {
      put("country_code", it)
    }
    location.latitude?.let {
      put("latitude", it.toString())
    }
    location.longitude?.let {
      put("longitude", it.toString())
    }
    location.postalCode?.let {
      put("postal_code", it)
    }
    location.regionName?.let {
      put("region_name", it)
    }
  }

  /**
   * While casting nothing changes, not even isInBackground, so onGetSession keeps returning the
   * session. Otherwise local playback pauses unless background playback is allowed, and all
   * client-side ad listeners are dropped, so clients must add them again after returning.
   */
  fun didBecomeBackground() {
    if (isCasting) return
    isInBackground = true
    if (!allowBackgroundPlayback) {
      val player = playerManager.currentPlayer
      player.pause()
    }

    clientSideAdInsertionListeners.clear()
    contentController?.didBecomeBackground()
  }

  /**
   * isInBackground is cleared before the casting check, so the session becomes available again
   * even while casting. Only a player in AdPlaying is resumed here; other states are not resumed
   * by this method.
   */
  fun didBecomeForeground() {
    isInBackground = false
    if (isCasting) return
    val player = playerManager.currentPlayer

    val playerState = playerManager.currentPlayer.playerStateHandler.playerState
    if (playerState.playbackState == PlaybackState.AdPlaying) {
      player.play()
    }

    contentController?.didBecomeForeground()
  }

  /**
   * Maps each access error to an alert. The custom-message variant posts only its code, and the
   * purchase and login prompts become fixed alert codes.
   */
  private fun showAccessFailMessage(failureReason: BroadcastAccessError) {
    when (failureReason) {
      is BroadcastAccessError.PresentAccessPassPurchaser -> {
        postAlert(BFAlertCode.userDoesNotHaveAccessToContent)
      }
      is BroadcastAccessError.PresentAlert -> {
        postAlert(failureReason.code)
      }
      is BroadcastAccessError.PresentAlertWithCustomMessage -> {
        postAlert(failureReason.code)
      }
      is BroadcastAccessError.PresentLogin -> {
        postAlert(BFAlertCode.userCurrentlyNotLoggedIn)
      }
    }
  }

  /**
   * The poster is shown while casting and hidden when playback returns to the local route.
   */
  fun onMediaRouteChangeToCasting(isCasting: Boolean) {
    this.isCasting = isCasting
    postValue(PlayerViewModelValueID.IsPosterVisible.ordinal, isCasting)
  }

  /**
   * Forwards the VAST tag to every registered ad listener. With none registered, for example after
   * didBecomeBackground cleared them, the request goes nowhere.
   */
  private fun onRequestAd(vastTagUrl: String) {
    clientSideAdInsertionListeners.forEach { listener ->
      listener.onRequestAd(vastTagUrl)
    }
  }

  private fun onRequestAdStop() {
    clientSideAdInsertionListeners.forEach { listener ->
      listener.onRequestAdStop()
    }
  }

  /**
   * Checks user access and starts playback once access is granted.
   * Access failures are posted as alerts.
   */
  fun playContentWhenReady(broadcast: BroadcastInfo, overrideUrl: String?, signingKey: String,
                           user: UserAuthenticationInfo?, startPosInMs: Long) {
    checkUserAccess(broadcast, this, signingKey, user, object : AccessCheckListener {
      override fun onAccessFailed(accessError: BroadcastAccessError) {
        showAccessFailMessage(accessError)
      }

      override fun onAccessSuccessful(player: BFPlayer?) {
        playContent(overrideUrl, startPosInMs)
      }
    })
  }

  /**
   * Determines the seek position and starts content playback when the broadcast
   * is ready to play; otherwise posts the matching start status message.
   */
  fun playContent(overrideUrl: String?, startTime: Long) {
    val status = broadcastStartStatus()
    when (status) {
      BroadcastStartStatus.ReadyToPlay -> {}
      else -> {
        showBroadcastStartStatusMessage(status)
        return
      }
    }
    // ReadyToPlay already implies that a broadcast and a VMAP exist; these returns only give
    // non-null locals.
    val vmap = vmapContainer?.vmap ?: return
    val vMAPContainer = vmapContainer ?: return
    val broadcast = this@VCloudPlayerService.broadcast ?: return

    // Determine StartTime; an unset time falls back to the cached seek position
    val seekPosition = if (startTime == -9223372036854775807) {
      // -9223372036854775807 is -Long.MAX_VALUE, one above Long.MIN_VALUE. Only that exact value
      // reads the cached position for this broadcast id and domain; 0 or any other value is used
      // as given.
      BFCache.fetchBroadcastSeekPosition(this, broadcast.id, broadcast.domain)
    } else {
      startTime
    }

    // Setup runs on the main thread after this call returns, so callers cannot assume the
    // controller exists yet.
    MainScope().launch {
      internalPlayContent(overrideUrl, seekPosition, vmap, vMAPContainer, broadcast)
    }
  }

  /**
   * LoadingVmap and ReadyToPlay only toggle the buffering indicator. Every other status posts an
   * alert, and VmapEmpty and VmapNotValid share failedToLoadVmap.
   */
  fun showBroadcastStartStatusMessage(status: BroadcastStartStatus) {
    when (status) {
      BroadcastStartStatus.BroadcastEmpty -> {
        postAlert(BFAlertCode.failedToLoadBroadcast)
      }
      BroadcastStartStatus.VmapEmpty -> {
        postAlert(BFAlertCode.failedToLoadVmap)
      }
      BroadcastStartStatus.EmptyContentUri -> {
        postAlert(BFAlertCode.emptyContentUri)
      }
      BroadcastStartStatus.NoAccess -> {
        postAlert(BFAlertCode.userDoesNotHaveAccessToContent)
      }
      BroadcastStartStatus.VmapNotValid -> {
        postAlert(BFAlertCode.failedToLoadVmap)
      }
      BroadcastStartStatus.LoadingVmap -> {
        postValue(PlayerViewModelValueID.IsBuffering.ordinal, true)
      }
      BroadcastStartStatus.ViewNotAttached -> {
        postAlert(BFAlertCode.viewNotAttached)
      }
      BroadcastStartStatus.ReadyToPlay -> {
        postValue(PlayerViewModelValueID.IsBuffering.ordinal, false)
      }
    }
  }

  // -------------------------------------------------------------------------
  // Helpers
  // -------------------------------------------------------------------------

  fun postValue(forId: Int, value: Boolean) {
    // Each post helper reaches every registered PlayerEventListener in registration order; with no
    // listeners it does nothing.
    playerEventListeners.forEach { listener ->
      listener.postValue(forId, value)
    }
  }

  fun postAlert(alert: BFAlertCode) {
    playerEventListeners.forEach { listener ->
      listener.postAlert(alert)
    }
  }

  fun postOverlayData(overlayData: OverlayData?) {
    playerEventListeners.forEach { listener ->
      listener.postOverlayData(overlayData)
    }
  }

  /**
   * The session is released before the player it wraps is stopped, emptied and released. Both the controller
   * and the container are set to null so later callbacks find nothing.
   */
  fun release() {
    mediaSession.release()

    playerManager.playerCleanup()
    contentController?.dispose()

    localPlayer.stop()
    localPlayer.clearMediaItems()
    localPlayer.release()

    contentController?.dispose()
    contentController = null
    vmapContainer?.removeListeners()
    vmapContainer = null
  }

  /**
   * Called when a start is refused, either NoAccess from broadcastStartStatus or a failed
   * startBroadcast, so the next start needs a new access check.
   */
  fun resetAccess() {
    userHasAccessToBroadcast = false
    location = null
    appAuthLimits = null
  }

  /**
   * Surface for bound clients, implemented by the anonymous object that onBind returns, which
   * closes over this service's state.
   */
  abstract class LocalBinder : Binder() {
    abstract val mediaSession: MediaSession?

    abstract fun addClientSideAdListener(listener: ClientSideAdListener)

    abstract fun addPlayerEventListener(listener: PlayerEventListener)

    abstract fun addStateChangeListener(listener: StateChangeListener)

    abstract fun attemptPlay(): Boolean

    abstract fun checkUserAccess(broadcast: BroadcastInfo, signingKey: String,
                                 user: UserAuthenticationInfo?, callBack: AccessCheckListener)

    abstract fun didBecomeBackground()

    abstract fun didBecomeForeground()

    abstract fun getBroadcastStartStatus(): BroadcastStartStatus

    abstract fun onClientSideAdError(adError: AdErrorEvent)

    abstract fun onClientSideAdEvent(adEvent: AdEvent.AdEventType)

    abstract fun removeClientSideAdListener(listener: ClientSideAdListener)

    abstract fun removePlayerEventListener(listener: PlayerEventListener)

    abstract fun removeStateChangeListener(listener: StateChangeListener)

    abstract fun setAllowBackgroundPlayback(value: Boolean)

    abstract fun setAllowCasting(value: Boolean)

    abstract fun setEnableHasAudioFocus(value: Boolean)

    abstract fun startBroadcast(overrideUrl: String?, startPosInMs: Long)

    abstract fun startBroadcastWhenReady(broadcast: BroadcastInfo, signingKey: String,
                                         user: UserAuthenticationInfo?, overrideUrl: String?, startPosInMs: Long)

    abstract fun stopService()
  }

  override fun onBind(intent: Intent?): IBinder? {
    // Only an intent with SERVICE_CONNECTION_BINDING_ACTION gets this binder; any other bind falls
    // through to MediaSessionService's own binding.
    return if (intent?.action == SERVICE_CONNECTION_BINDING_ACTION) {
      object : LocalBinder() {
        /**
         * Mirrors onGetSession: the session is hidden while backgrounded unless background
         * playback is allowed.
         */
        override val mediaSession: MediaSession?
          get() = if (isInBackground && !allowBackgroundPlayback) null else this@VCloudPlayerService.mediaSession

        override fun onClientSideAdEvent(adEvent: AdEvent.AdEventType) {
          contentController?.onClientSideAdEvent(adEvent)
        }

        override fun onClientSideAdError(adError: AdErrorEvent) {
          contentController?.onClientSideAdError(adError)
        }

        override fun addClientSideAdListener(listener: ClientSideAdListener) {
          // The add methods skip duplicates, so registering the same listener twice still gives
          // one callback per event.
          if (!clientSideAdInsertionListeners.contains(listener)) {
            clientSideAdInsertionListeners.add(listener)
          }
        }

        override fun removeClientSideAdListener(listener: ClientSideAdListener) {
          clientSideAdInsertionListeners.remove(listener)
        }

        override fun addPlayerEventListener(listener: PlayerEventListener) {
          if (!playerEventListeners.contains(listener)) {
            playerEventListeners.add(listener)
          }
        }

        override fun removePlayerEventListener(listener: PlayerEventListener) {
          playerEventListeners.remove(listener)
        }

        override fun addStateChangeListener(listener: StateChangeListener) {
          if (!stateChangeListeners.contains(listener)) {
            stateChangeListeners.add(listener)
          }
          // The listener is also handed straight to the player manager; internalPlayContent
          // registers the whole stateChangeListeners list again after each cleanup.
          playerManager.addStateChangeListener(listener)
        }

        override fun removeStateChangeListener(listener: StateChangeListener) {
          stateChangeListeners.remove(listener)
          playerManager.removeStateChangeListener(listener)
        }

        /**
         * Returns true as soon as the status is ReadyToPlay. The play itself runs later on the
         * main scope, so true does not mean playback has begun.
         */
        override fun attemptPlay() : Boolean {
          val status = broadcastStartStatus()
          return when(status) {
            BroadcastStartStatus.ReadyToPlay -> {
              MainScope().launch {
                playerManager.play()
              }
              true
            }
            else -> { false }
          }
        }

        override fun getBroadcastStartStatus() : BroadcastStartStatus {
          return broadcastStartStatus()
        }

        override fun setEnableHasAudioFocus(value: Boolean) {
          // Only losing focus acts, by pausing; regaining focus does not resume playback.
          if (!value) {
            MainScope().launch { playerManager.pause() }
          }
        }

        override fun setAllowCasting(value: Boolean) {
          // allowCasting is read in onCreate, which runs before any bind, so a value set here does
          // not change the cast context that PlayerManager was built with.
          allowCasting = value
        }

        override fun checkUserAccess(
          broadcast: BroadcastInfo,
          signingKey: String,
          user: UserAuthenticationInfo?,
          callBack: AccessCheckListener
        ) {
          MainScope().launch {
            this@VCloudPlayerService.checkUserAccess(broadcast, this@VCloudPlayerService, signingKey, user, callBack)
          }
        }

        override fun startBroadcastWhenReady(broadcast: BroadcastInfo, signingKey: String, user: UserAuthenticationInfo?, overrideUrl: String?, startPosInMs: Long) {
          // Set Auto Play vars
          this@VCloudPlayerService.attemptedAutoPlay = false
          // A full start discards any start recorded during an earlier refresh and stores the
          // request, so later calls see the new broadcast and position.
          this@VCloudPlayerService.broadcast = broadcast
          this@VCloudPlayerService.geoLocationEncodingAPIKey = signingKey
          this@VCloudPlayerService.overrideUrl = overrideUrl
          this@VCloudPlayerService.startPosInMs = startPosInMs

          MainScope().launch {
            playContentWhenReady(broadcast, overrideUrl, signingKey, user, startPosInMs)
          }
        }

        override fun startBroadcast(overrideUrl: String?, startPosInMs: Long) {
          MainScope().launch {
            // The status is read when the coroutine runs on the main thread, not when
            // startBroadcast is called.
            val status = broadcastStartStatus()
            when(status) {
              BroadcastStartStatus.ReadyToPlay -> {
                playContent(overrideUrl, startPosInMs)
              }
              BroadcastStartStatus.LoadingVmap -> {
                // During a VMAP refresh the request is only recorded; it is played once the refresh is in.
                this@VCloudPlayerService.attemptedAutoPlay = true
                this@VCloudPlayerService.overrideUrl = overrideUrl
                this@VCloudPlayerService.startPosInMs = startPosInMs
              }
              else -> {
                // Any other status clears access state, so recovery needs startBroadcastWhenReady
                // or checkUserAccess again.
                resetAccess()
                showBroadcastStartStatusMessage(status)
              }
            }
          }
        }

        override fun setAllowBackgroundPlayback(value: Boolean) {
          allowBackgroundPlayback = value
        }

        override fun didBecomeForeground() {
          MainScope().launch {
            this@VCloudPlayerService.didBecomeForeground()
          }
        }

        override fun didBecomeBackground() {
          MainScope().launch {
            this@VCloudPlayerService.didBecomeBackground()
          }
        }

        override fun stopService() {
          Log.i(TAG, "Stopping Internal Player Service")
          // release runs before stopSelf on the main thread, so the player and session are freed
          // first; onDestroy then calls release again.
          MainScope().launch {
            release()
            stopSelf()
          }
        }

      }
    } else super.onBind(intent)
  }

  override fun onCreate() {
    super.onCreate()
    Log.i(TAG, "Creating")

      // The OkHttp cache lives in the app cache directory, capped at maxCacheSize (50 MiB).
      val cacheDir = applicationContext.cacheDir
      val cache = Cache(cacheDir, maxCacheSize)

    bfClient = BFClient(context = this)

    okHttpClient = OkHttpClient.Builder()
      .cache(cache)
      .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
      .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
      .cookieJar(BFCookieJar.cookieJar)
      .addInterceptor(
        UserAgentInterceptor(
          appName = this.getAppName(),
          appVersion = this.getAppVersionName(),
          isMobileApp = this.isMobileApp)
      )
      .build()

    // playerUUID comes from BFCache.getGUID, the same call checkUserAccess uses for the device
    // GUID given to the concurrency check.
    playerUUID = BFCache.getGUID(this)
    os = this.deviceType

    // Passing true lets ExoPlayer handle audio focus itself with the default attributes.
    localPlayer = ExoPlayer.Builder(this).setAudioAttributes(
      AudioAttributes.DEFAULT, true
    ).build()

    mediaSession = MediaSession
      .Builder(this, localPlayer).build()

    // Cast context creation may fail; casting is then unavailable
    val castContext = try {
      // With allowCasting false no CastContext is requested, and any exception from
      // getSharedInstance also yields null.
      if (!allowCasting) null else CastContext.getSharedInstance(this)
    } catch (e: Exception) {
      null
    }
    // Route changes and alerts from the player manager feed back into onMediaRouteChangeToCasting
    // and postAlert.
    playerManager = PlayerManager(castContext, allowCasting, localPlayer, this,
      this::onMediaRouteChangeToCasting, this::postAlert) {}

    startService(Intent(this, BFMediaRouteProviderService::class.java))
  }

  override fun onDestroy() {
    // release runs before super.onDestroy, so the session and player are freed while the service
    // is still alive.
    release()
    Log.i(TAG, "Destroying Player Service")
    super.onDestroy()
  }

  override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
    // Returning null makes media3 reject the controller, which hides the session while
    // backgrounded unless background playback is allowed.
    return if (isInBackground && !allowBackgroundPlayback) null else mediaSession
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)
    // START_NOT_STICKY: if the system kills the service, it is not recreated until something
    // starts it again.
    return START_NOT_STICKY
  }

  override fun onTaskRemoved(rootIntent: Intent?) {
    super.onTaskRemoved(rootIntent)
    Log.i(TAG, "onTaskRemoved")
    // Stops the service when the app's task is removed, regardless of allowBackgroundPlayback;
    // onDestroy then releases the player.
    stopSelf()
  }
}

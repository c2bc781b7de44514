/*
 * Exposes player service connections to React Native JavaScript, each one looked up in
 * ServiceConnectionManager by a string ID that createConnection registers and disposeConnection
 * removes. Void methods do nothing for an unknown ID, while promise methods reject.
 * checkBroadcastAccess waits for the host activity to resume and for the service binding to report
 * bound, then resolves with a map built from AccessCheckStatus, using parseAccessError when access
 * is denied. The mutable field checkBroadcastAccessLifeCycleEventListener holds the single pending
 * access check, so starting a new check replaces the previous one. Playback controls act on the
 * player of the connection's media session.
 */
package com.elritec.jarvis.vcloud

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.access.AccessCheckListener
import com.brivaza.bfsdk.access.BroadcastAccessError
import com.brivaza.bfsdk.access.authentication.BroadcastAuthenticationType
import com.brivaza.bfsdk.access.authentication.UserAuthenticationInfo
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.player.BFPlayer
import com.brivaza.bfsdk.service.BFPlayerServiceConnection
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VCloudPlayerServiceConnectionBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        // JavaScript finds the module under this exact string, so renaming it breaks every caller.
        return "VCloudPlayerServiceConnectionBridgeModule"
    }

    @ReactMethod
    fun allowBackgroundPlayback(connectionID: String, enabled: Boolean) {
        // The safe call on the next line makes an unknown ID a silent no-op.
        val serviceConnection = ServiceConnectionManager.getServiceConnection(connectionID)
        serviceConnection?.setAllowBackgrounding(enabled)
    }

    @ReactMethod
    fun checkBroadcastAccess(
        connectionID: String,
        signingKey: String,
        token: String?,
        broadcastInfo: ReadableMap,
        promise: Promise
    ) {
        val serviceConnection = ServiceConnectionManager.getServiceConnection(connectionID)

        if (serviceConnection == null) {
            promise.reject(
                "checkBroadcastAccess",
                "Service Connection (${connectionID}) was not found."
            )
            return
        }

        var parsedBroadcastInfo: BroadcastInfo

        try {
            // Any exception from parsing, such as a missing or mistyped field, becomes a rejection
            // that carries that exception.
            parsedBroadcastInfo = parseBroadcastInfo(broadcastInfo)
        } catch (e: Exception) {
            promise.reject(
                "checkBroadcastAccess",
                e
            )
            return
        }

        val activity = reactApplicationContext.getCurrentActivity()
        // LiveData.observe needs a LifecycleOwner, so the check is rejected when there is no
        // current activity or it is not one.
        val lifecycleOwner = activity as? LifecycleOwner
        if (lifecycleOwner == null) {
            promise.reject("checkBroadcastAccess", "No activity is attached.")
            return
        }

        // Unregisters the listener of any earlier check before the field is replaced, so only the
        // newest check reacts to resumes.
        reactApplicationContext.removeLifecycleEventListener(checkBroadcastAccessLifeCycleEventListener)
        checkBroadcastAccessLifeCycleEventListener  = object : LifecycleEventListener {
            override fun onHostResume() {
                // React Native calls onHostResume at once if the host is already resumed when the
                // listener is added; otherwise the check waits for the next resume.
                onHostResumeCheckBroadcastAccess()
            }
            override fun onHostPause() {}
            override fun onHostDestroy() {}

            private fun onHostResumeCheckBroadcastAccess() {
                // LiveData hands an observer the current value straight away if it has one, then
                // every later change while the owner is active. Each resume adds one more
                // observer.
                serviceConnection.getServiceBindingInfoLiveData().observe(lifecycleOwner) { serviceBindingInfo ->
                    if (this !== this@VCloudPlayerServiceConnectionBridgeModule.checkBroadcastAccessLifeCycleEventListener) return@observe
                    // The guard above drops callbacks that belong to a listener a newer check has
                    // replaced. An unbound emission does nothing and waits for the next value.
                    if (serviceBindingInfo.isBound) {
                        // Both outcomes resolve the promise: a denied check resolves with
                        // isAuthorized false and is not rejected.
                        val accessCheckListener = object : AccessCheckListener {
                            override fun onAccessFailed(accessError: BroadcastAccessError) {
                                val accessStatus = parseAccessError(accessError)
                                promise.resolve(accessStatus.toWritableMap())
                            }

                            override fun onAccessSuccessful(player: BFPlayer?) {
                                val accessStatus = AccessCheckStatus(true)
                                promise.resolve(accessStatus.toWritableMap())
                            }
                        }

                        // A non-null token is sent as an Auth0 access token; a null token checks
                        // access with no user.
                        serviceConnection.checkUserAccess(
                            parsedBroadcastInfo,
                            signingKey,
                            if (token != null) UserAuthenticationInfo(token, BroadcastAuthenticationType.Auth0AccessToken) else null,
                            accessCheckListener
                        )

                        // Remove observers and listener when we are done
                        serviceConnection.getServiceBindingInfoLiveData().removeObservers(lifecycleOwner)
                        // removeObservers drops every observer on this owner, including those
                        // added by repeated resumes. Unregistering the listener keeps later
                        // resumes from running the check again.
                        this@VCloudPlayerServiceConnectionBridgeModule
                            .reactApplicationContext
                            .removeLifecycleEventListener(this@VCloudPlayerServiceConnectionBridgeModule.checkBroadcastAccessLifeCycleEventListener)
                    }
                }
            }
        }
        reactApplicationContext.addLifecycleEventListener(checkBroadcastAccessLifeCycleEventListener);

    }

    /**
     * Turns each kind of access error into a denied status. PresentLogin and
     * PresentAccessPassPurchaser report fixed alert codes instead of a code taken from the error.
     */
    private fun parseAccessError(accessError: BroadcastAccessError): AccessCheckStatus {
        return when (accessError) {
            is BroadcastAccessError.PresentAlert -> {
                AccessCheckStatus(
                    isAuthorized = false,
                    errorCode = accessError.code.code,
                    message = accessError.message,
                )
            }
            is BroadcastAccessError.PresentAlertWithCustomMessage -> {
                AccessCheckStatus(
                    isAuthorized = false,
                    errorCode = accessError.code.code,
                    message = accessError.message,
                )
            }
            is BroadcastAccessError.PresentLogin -> {
                AccessCheckStatus(
                    isAuthorized = false,
                    errorCode = BFAlertCode.userCurrentlyNotLoggedIn.code,
                    message = accessError.message,
                )
            }
            is BroadcastAccessError.PresentAccessPassPurchaser -> {
                // Only this case sets broadcastID, taken from the broadcast attached to the error.
                AccessCheckStatus(
                    isAuthorized = false,
                    errorCode = BFAlertCode.userDoesNotHaveAccessToContent.code,
                    message = accessError.message,
                    broadcastID = accessError.broadcast.id,
                )
            }
        }
    }

    @ReactMethod
    fun createConnection(connectionID: String, promise: Promise) {
        try {
            // Binds with the application context rather than the current activity. Any exception
            // rejects with the bind message and the cause.
            ServiceConnectionManager.createServiceConnection(connectionID, reactApplicationContext.applicationContext)
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject("createConnection", "Failed to bind Service Connection", e)
        }
    }

    @ReactMethod
    fun disposeConnection(connectionID: String, promise: Promise) {
        try {
            ServiceConnectionManager.removeServiceConnection(connectionID, reactApplicationContext.applicationContext)
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject("disposeConnection", "Failed to unbind Service Connection", e)
        }
    }

    @ReactMethod
    fun didEnterBackground(connectionID: String) {
        val serviceConnection = ServiceConnectionManager.getServiceConnection(connectionID)
        // Tells the connection its app went to the background; an unknown ID is ignored.
        serviceConnection?.didBecomeBackground()
    }

    @ReactMethod
    fun didEnterForeground(connectionID: String) {
        val serviceConnection = ServiceConnectionManager.getServiceConnection(connectionID)
        serviceConnection?.didBecomeForeground()
    }

    @ReactMethod
    fun pause(connectionID: String) {
        val serviceConnection = ServiceConnectionManager.getServiceConnection(connectionID)
        val player = serviceConnection?.getMediaSession()?.player
        // Logs the player state before pausing. A missing connection or media session logs nulls
        // and skips the call.
        Log.d(TAG, "bridge pause($connectionID), playWhenReady=${player?.getPlayWhenReady()}, playbackState=${player?.getPlaybackState()}")
        player?.pause()
    }

    @ReactMethod
    fun play(connectionID: String) {
        val serviceConnection = ServiceConnectionManager.getServiceConnection(connectionID)
        val player = serviceConnection?.getMediaSession()?.player
        Log.d(TAG, "bridge play($connectionID), playWhenReady=${player?.getPlayWhenReady()}, playbackState=${player?.getPlaybackState()}")
        player?.play()
    }

    @ReactMethod
    fun seekTo(connectionID: String, positionInSeconds: Double) {
        // Seconds from JavaScript become milliseconds for the player, so 2.5 becomes 2500.
        val serviceConnection = ServiceConnectionManager.getServiceConnection(connectionID)
        val player = serviceConnection?.getMediaSession()?.player
        Log.d(TAG, "bridge seekTo($connectionID, ${positionInSeconds}), playWhenReady=${player?.getPlayWhenReady()}, playbackState=${player?.getPlaybackState()}")
        // toLong drops any fraction of a millisecond.
        player?.seekTo((positionInSeconds * 1000).toLong())
    }

    @ReactMethod
    fun startBroadcast(connectionID: String, promise: Promise) {
        val serviceConnection = ServiceConnectionManager.getServiceConnection(connectionID)

        if (serviceConnection == null) {
            promise.reject("startBroadcast", "Service Connection (${connectionID}) was not found.")
            return
        }

        // Starts with no override URL and the unset start position. The promise resolves once this
        // call returns, not when playback starts.
        serviceConnection.startBroadcast(
            overrideUrl = null,
            startPosInMs = TIME_UNSET
        )

        promise.resolve(null)
    }

    @ReactMethod
    fun startBroadcastWhenReady(connectionID: String, signingKey: String, token: String?, broadcastInfo: ReadableMap, promise: Promise) {
        try {
            val serviceConnection = ServiceConnectionManager.getServiceConnection(connectionID)

            if (serviceConnection == null) {
                promise.reject("startBroadcastWhenReady", "Service Connection ($connectionID) was not found.")
                return
            }

            val parsedBroadcastInfo = parseBroadcastInfo(broadcastInfo)
            // The coroutine runs later on the main thread, so the surrounding try only covers the
            // lookup and parsing. An exception thrown inside the coroutine never reaches that
            // catch, and the promise resolves only after the delayed start call returns.
            MainScope().launch {
                // short delay before starting the broadcast
                delay(100)
                serviceConnection.startBroadcastWhenReady(
                    broadcast = parsedBroadcastInfo,
                    signingKey = signingKey,
                    overrideUrl = null,
                    startPosInMs = TIME_UNSET,
                    user = if (token != null) UserAuthenticationInfo(token, BroadcastAuthenticationType.Auth0AccessToken) else null
                )
                promise.resolve(null)
            }
        } catch (e: Exception) {
            promise.reject("startBroadcastWhenReady", e)
        }
    }

    /**
     * Starts as a no-op listener so the field is never null and the first
     * removeLifecycleEventListener call has a value to pass. The observer compares against this
     * field by identity to tell whether its check is still current.
     */
    var checkBroadcastAccessLifeCycleEventListener: LifecycleEventListener = object : LifecycleEventListener {
        override fun onHostResume() {}
        override fun onHostPause() {}
        override fun onHostDestroy() {}
    }
}

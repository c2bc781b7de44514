/*
 * Binds one context at a time to VCloudPlayerService and passes player commands, settings and
 * listener registrations to an InternalPlayerServiceConnection, which relays them to the service
 * binder. contextKey, the bound context's toString(), records who holds the binding. bindToContext
 * sets it, and unbindFromContext or stopService clear it. An optional Lifecycle observer tears the
 * binding down on ON_DESTROY, using the context returned by onDestroyContextProvider. Forwarded
 * calls do nothing until the service has connected, because the inner connection calls through a
 * nullable binder.
 */
package com.brivaza.bfsdk.service

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import com.brivaza.bfsdk.access.AccessCheckListener
import com.brivaza.bfsdk.access.authentication.UserAuthenticationInfo
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.api.toBroadcastInfo
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.player.listeners.ClientSideAdListener
import com.brivaza.bfsdk.player.listeners.PlayerEventListener
import com.brivaza.bfsdk.player.listeners.RequestUIListener
import com.brivaza.bfsdk.player.listeners.StateChangeListener
import com.brivaza.bfsdk.service.exceptions.PlayerServiceAlreadyBoundException
import com.brivaza.bfsdk.service.exceptions.PlayerServiceWasNotBoundToAnyContext
import com.brivaza.bfsdk.service.exceptions.PlayerServiceWasNotBoundToThisContext
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

class BFPlayerServiceConnection{

    companion object{
        const val WAS_PLAYING_KEY = "was_playing_key"
    }

    private val TAG = "bfplayersrvconnc"

    private val onRequestUIListeners    = mutableMapOf<String, RequestUIListener>()

    /**
     * Replaced by a fresh instance on every bind. LiveData taken from
     * getServiceBindingInfoLiveData before a rebind belongs to the earlier connection, and
     * settings forwarded before the rebind went to that earlier connection too.
     */
    private var serviceConnection                   = InternalPlayerServiceConnection()

    /**
     * Holds the toString() of the bound context. Null or blank means no context is bound, and it
     * is compared by string rather than by object identity.
     */
    var contextKey: String? = null
        private set

    private var isInPictureInPicture    = false
    var broadcast: BroadcastInfo? = null
        private set

    /**
     * Kept locally so canPlayInBackground can answer even while no binder is connected.
     */
    private var allowBackgrounding: Boolean = false

    /**
     * Provides the context the service is bound to. Invoked when the bound lifecycle is destroyed
     * so the service can be unbound from that context.
     */
    var onDestroyContextProvider: () -> Context? = { null }


    private var lifecycle: Lifecycle? = null

    /**
     * Reacts only to ON_DESTROY; every other event is ignored.
     */
    private val lifeCycleObservation = LifecycleEventObserver { _, event ->
        when(event){
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    fun allowVideoSurfaceDelay(allowDelay: Boolean){
        // Sets a flag on the service class itself, so it applies regardless of which connection or
        // context is bound.
        VCloudPlayerService.allowViewSetDelay = allowDelay
    }

    /**
     * Time in ms that a location provided from the service is available.
     */
    fun setLocationExpireTimeInMs(timeInMs: Long?){
        Locator.setExpireTime(timeInMs)
    }

    fun useCachedLocations(use: Boolean){
        // Like setLocationExpireTimeInMs, this changes process-wide Locator settings, not just
        // this connection.
        Locator.useCachedLocation = use
    }

    internal fun canPlayInBackground(): Boolean{
        return allowBackgrounding
    }

    fun setAllowBackgrounding(value: Boolean){
        allowBackgrounding = value
        // The local flag is always updated, but the service only receives the value if a binder is
        // already connected.
        serviceConnection.setAllowBackgroundPlayback(value)
    }

    fun addRequestUIListener(id: String, listener: RequestUIListener){
        // Registering again with the same id replaces the earlier listener.
        onRequestUIListeners[id] = listener
    }

    fun removeRequestUIListener(id: String){
        onRequestUIListeners.remove(id)
    }

    fun onRequestUI(){
        // Called before every broadcast start and access check, so each registered listener can
        // show its UI first.
        onRequestUIListeners.values.forEach { listener ->
            listener.RequestUI()
        }
    }

    /**
     * Call when a new player needs to connect to the service.
     * Note: Only one player can connect to the service at a time.
     *
     * Returns true if the service will be bound to this context.
     */
    @Throws(PlayerServiceAlreadyBoundException::class)
    fun bindToContext(context: Context): Boolean{
        // Binds only when no key is held. For example, after binding context A, calling again with
        // A or with another context B throws with A's key.
        if(context.toString() != contextKey && contextKey.isNullOrBlank()) {
            // The key is recorded before binding is attempted and stays set even if internalBind
            // returns false, so unbindFromContext is still needed to clear it.
            contextKey = context.toString()
            return internalBind(context)
        }
        else throw PlayerServiceAlreadyBoundException(contextKey!!)
    }

    fun bindToLifeCycle(lifecycle: Lifecycle?){
        // Stored so onDestroy can detach the observer without being passed the lifecycle.
        this.lifecycle = lifecycle
        lifecycle?.addObserver(lifeCycleObservation)
    }

    fun removeFromLifeCycle(lifecycle: Lifecycle){
        this.lifecycle = null
        lifecycle.removeObserver(lifeCycleObservation)
    }

    private fun internalBind(context: Context): Boolean{

        val bindIntent = Intent(context, VCloudPlayerService::class.java).apply {
            action = SERVICE_CONNECTION_BINDING_ACTION
        }

        // The new connection is stored before bindService runs, so later forwarded calls reach it.
        // BIND_AUTO_CREATE starts the service if it is not already running.
        val success = context.bindService(bindIntent, InternalPlayerServiceConnection().also { serviceConnection = it }, Context.BIND_AUTO_CREATE)
        return success
    }

    /**
     *  This exists as a background monitor to kill the media service if it detects that the context
     *  the resources belong to has been destroyed.
     *
     *  Called only when the context holding the instance of [BFPlayerServiceConnection] is destroyed.
     */
    private fun onDestroy(){
        // The observer is removed before teardown, so the lifecycle holds no reference back to
        // this object.
        lifecycle?.removeObserver(lifeCycleObservation)
        lifecycle = null

        val serviceContext = onDestroyContextProvider()
        if(serviceContext != null) {
            try {
                // Fails with an exception if no context is bound or if the provider returns a
                // different context than the one bound.
                unbindFromContext(serviceContext)
            }catch (e: Exception){
                BFLog.error(TAG, "Running onDestroy during lifecycle event. Could not unbind from context: ${e.message}")
                // Fallback path: asks the service to stop and clears the key, but leaves the
                // Android binding in place.
                stopService()
            }
        }
        else {
            BFLog.error(TAG, "Context was null when trying to destroy Player Service Connection. Please provide the current binding context through the onDestroyConnection lambda in constructor.")
            stopService()
        }
    }

    private fun onResume(){ }

    private fun onStop(){
        if(isInPictureInPicture){
            onDestroy()
        }
    }

    @Throws(PlayerServiceWasNotBoundToAnyContext::class, PlayerServiceWasNotBoundToThisContext::class)
    fun unbindFromContext(context: Context){
        if(contextKey.isNullOrEmpty()) throw PlayerServiceWasNotBoundToAnyContext()
        // For example, a key recorded from one Activity instance will not match a new instance
        // after recreation, so that call throws.
        if(context.toString() != contextKey) throw PlayerServiceWasNotBoundToThisContext(contextKey!!)

        // Publishes the unbound state first, because Android does not call onServiceDisconnected
        // when the client unbinds on its own.
        serviceConnection.setServiceBindingInfo(false)
        contextKey = null
        // The stop request goes through the binder while it is still bound; unbindService follows
        // last.
        serviceConnection.stopService()
        context.unbindService(serviceConnection)
    }

    private fun stopService(){
        serviceConnection.stopService()
        // Unlike unbindFromContext, this does not call unbindService or post an unbound state.
        contextKey = null
    }

    fun setIsInPictureInPicture(value: Boolean){
        isInPictureInPicture = value
    }

    fun setAllowCasting(value: Boolean){
        serviceConnection.setAllowCasting(value)
    }

    fun setEnableHasAudioFocus(value: Boolean){
        serviceConnection.setEnableHasAudioFocus(value)
    }

    fun startBroadcastWhenReady(broadcast: BFBroadcast, signingKey: String, user: UserAuthenticationInfo?, overrideUrl: String?, startPosInMs: Long){
        // Converts the API model and reorders the arguments to match the overload below.
        startBroadcastWhenReady(broadcast.toBroadcastInfo(), signingKey, overrideUrl, startPosInMs, user)
    }

    fun startBroadcastWhenReady(broadcast: BroadcastInfo, signingKey: String, overrideUrl: String?, startPosInMs: Long, user: UserAuthenticationInfo?){
        // Recorded before forwarding, so this property shows the last requested broadcast even if
        // no binder is connected yet.
        this.broadcast = broadcast

        onRequestUI()
        serviceConnection.startBroadcastWhenReady(broadcast, signingKey, user, overrideUrl, startPosInMs)
    }

    fun checkUserAccess(broadcast: BroadcastInfo, signingKey: String, user: UserAuthenticationInfo?, callBack: AccessCheckListener){
        this.broadcast = broadcast
        onRequestUI()

        serviceConnection.checkUserAccess(broadcast, signingKey, user, callBack)
    }

    fun startBroadcast(overrideUrl: String?, startPosInMs: Long){
        onRequestUI()
        // Passes no broadcast, so it relies on whatever broadcast the service already holds.
        serviceConnection.startBroadcast(overrideUrl, startPosInMs)
    }

    fun getServiceBindingInfoLiveData(): LiveData<BindingInfo> {
        return serviceConnection.getServiceBindingInfoLiveData()
    }

    fun getMediaSession() = serviceConnection.getMediaSession()

    fun didBecomeBackground(){ serviceConnection.didBecomeBackground() }
    fun didBecomeForeground(){ serviceConnection.didBecomeForeground() }

    fun onClientSideAdError(adError: AdErrorEvent){ serviceConnection.onClientSideAdError(adError) }
    fun onClientSideAdEvent(adEvent: AdEvent.AdEventType){ serviceConnection.onClientSideAdEvent(adEvent) }

    fun setPlayerEventListener(listener: PlayerEventListener){ serviceConnection.setPlayerEventListener(listener) }
    fun removePlayerEventListener(listener: PlayerEventListener){ serviceConnection.removePlayerEventListener(listener) }

    fun setStateChangeListener(listener: StateChangeListener){ serviceConnection.setStateChangeListener(listener) }
    fun removeStateChangeListener(listener: StateChangeListener){ serviceConnection.removeStateChangeListener(listener) }

    fun setClientSideAdListener(listener: ClientSideAdListener){ serviceConnection.setClientSideAdListener(listener) }
    fun removeClientSideAdListener(listener: ClientSideAdListener){ serviceConnection.removeClientSideAdListener(listener) }

}

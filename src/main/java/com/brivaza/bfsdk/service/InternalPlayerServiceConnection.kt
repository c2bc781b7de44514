/*
 * Receives VCloudPlayerService binding callbacks, keeps the LocalBinder from onServiceConnected
 * and publishes the bound state through LiveData. Every other method forwards through the nullable
 * binder, so calls made before connection, or when the service returned another binder type, are
 * silently dropped. The state is published with postValue, so it can be set from any thread.
 * Observers receive it later on the main thread and may see only the latest of several quick
 * updates.
 */
package com.brivaza.bfsdk.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.session.MediaSession
import com.brivaza.bfsdk.access.AccessCheckListener
import com.brivaza.bfsdk.access.authentication.UserAuthenticationInfo
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.player.listeners.ClientSideAdListener
import com.brivaza.bfsdk.player.listeners.PlayerEventListener
import com.brivaza.bfsdk.player.listeners.StateChangeListener
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

internal class InternalPlayerServiceConnection: ServiceConnection {

    /**
     * Null until onServiceConnected runs. It is never cleared when the service disconnects, so
     * later forwarded calls still go to the previous binder object.
     */
    private var binder                                               : VCloudPlayerService.LocalBinder? = null
    /**
     * Starts as unbound, so observers see false before any binding callback arrives.
     */
    private val serviceBindingInfo                                   = MutableLiveData<BindingInfo>(BindingInfo(false))

    fun getServiceBindingInfoLiveData(): LiveData<BindingInfo>{
        return serviceBindingInfo
    }

    fun getMediaSession(): MediaSession?{
        return binder?.mediaSession
    }

    override fun onNullBinding(name: ComponentName?) {
        super.onNullBinding(name)
        // The service returned no binder, so the binding is reported as not usable.
        serviceBindingInfo.postValue(BindingInfo(false))
    }

    override fun onBindingDied(name: ComponentName?) {
        super.onBindingDied(name)
        // Android will not reconnect a dead binding, so the state stays false until a new bind
        // happens.
        serviceBindingInfo.postValue(BindingInfo(false))
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder?) {
        // A safe cast: a binder of another type leaves binder null while the state below still
        // reports bound.
        binder = service as? VCloudPlayerService.LocalBinder
        serviceBindingInfo.postValue(BindingInfo(true))
    }

    override fun onServiceDisconnected(name: ComponentName) {
        serviceBindingInfo.postValue(BindingInfo(false))
    }

    fun setServiceBindingInfo(isBound: Boolean){
        // Lets the outer class publish a state itself, for example false just before calling
        // unbindService, where Android sends no disconnect callback.
        serviceBindingInfo.postValue(BindingInfo(isBound))
    }

    fun setPlayerEventListener(listener: PlayerEventListener){ binder?.addPlayerEventListener(listener) }
    fun removePlayerEventListener(listener: PlayerEventListener){ binder?.removePlayerEventListener(listener) }

    fun setStateChangeListener(listener: StateChangeListener){ binder?.addStateChangeListener(listener) }
    fun removeStateChangeListener(listener: StateChangeListener){ binder?.removeStateChangeListener(listener) }

    fun setClientSideAdListener(listener: ClientSideAdListener){ binder?.addClientSideAdListener(listener) }
    fun removeClientSideAdListener(listener: ClientSideAdListener){ binder?.removeClientSideAdListener(listener) }

    fun setAllowBackgroundPlayback(value: Boolean){ binder?.setAllowBackgroundPlayback(value) }
    fun setAllowCasting(value: Boolean){ binder?.setAllowCasting(value) }
    fun setEnableHasAudioFocus(value: Boolean){ binder?.setEnableHasAudioFocus(value) }

    fun didBecomeBackground(){ binder?.didBecomeBackground() }
    fun didBecomeForeground(){ binder?.didBecomeForeground() }

    fun onClientSideAdError(adErrorEvent: AdErrorEvent){ binder?.onClientSideAdError(adErrorEvent)}
    fun onClientSideAdEvent(adEvent: AdEvent.AdEventType){ binder?.onClientSideAdEvent(adEvent)}

    fun startBroadcastWhenReady(broadcast: BroadcastInfo, signingKey: String, user: UserAuthenticationInfo?, overrideUrl: String?, startPosInMs: Long){ binder?.startBroadcastWhenReady(broadcast, signingKey, user, overrideUrl, startPosInMs)}
    fun checkUserAccess(broadcast: BroadcastInfo, signingKey: String, user: UserAuthenticationInfo?, callBack: AccessCheckListener){ binder?.checkUserAccess(broadcast, signingKey, user, callBack)}
    fun startBroadcast(overrideUrl: String?, startPosInMs: Long){ binder?.startBroadcast(overrideUrl, startPosInMs)}

    /**
     * Only asks the service to stop. The Android binding itself is released separately by the
     * caller's unbindService.
     */
    fun stopService(){ binder?.stopService() }

}

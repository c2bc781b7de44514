/*
 * Backs the casting contract with the Cast framework. Construction builds the default dialog
 * factory and a selector for live-audio and remote-playback routes, then tries to register as a
 * listener on the shared CastContext. Each cast state callback becomes a CastingState posted to
 * castingStateLiveData, which shouldShowChooserFragment reads; onCleared unregisters the listener.
 */
package com.brivaza.bfsdk.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener

class MediaRouteViewModelImpl(context: Context) : MediaRouteViewModel(), CastStateListener {
    override val castingStateLiveData: MutableLiveData<CastingState> = MutableLiveData(CastingState.UNKNOWN)
    override val dialogFactory: MediaRouteDialogFactory
    override val selector: MediaRouteSelector

    /**
     * Set true only after getSharedInstance returns and the listener is added; any exception
     * leaves it false and the state stays UNKNOWN.
     */
    private var castingAvailable: Boolean = false

    private var castContext: CastContext? = null

    override val isCastingAvailable: Boolean
        get() {
            return castingAvailable
        }

    init {
        dialogFactory = MediaRouteDialogFactory.getDefault()
        selector = MediaRouteSelector.Builder()
            .addControlCategory("android.media.intent.category.LIVE_AUDIO")
            .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
            .build()
        try {
            CastContext.getSharedInstance(context).let {
                it.addCastStateListener(this)
                castContext = it
            }
            castingAvailable = true
        } catch (e: Exception) {
            // Cast framework unavailable; no cast state updates will arrive.
        }
    }

    /**
     * Maps the Cast framework's CastState constants onto CastingState, with any unlisted value
     * becoming UNKNOWN; postValue lets the callback arrive off the main thread.
     */
    override fun onCastStateChanged(castState: Int) {
        castingStateLiveData.postValue(
            when (castState) {
                0 -> CastingState.UNKNOWN
                CastState.NO_DEVICES_AVAILABLE -> CastingState.NO_DEVICES_AVAILABLE
                CastState.NOT_CONNECTED -> CastingState.NOT_CONNECTED
                CastState.CONNECTING -> CastingState.CONNECTING
                CastState.CONNECTED -> CastingState.CONNECTED
                else -> CastingState.UNKNOWN
            }
        )
    }

    override fun onCleared() {
        castContext?.removeCastStateListener(this)
        castContext = null
        super.onCleared()
    }

    override fun shouldShowChooserFragment(): Boolean {
        // The chooser shows unless a session is connecting or connected; a null value also falls
        // to else and returns false.
        return when (castingStateLiveData.value) {
            CastingState.NOT_CONNECTED,
            CastingState.UNKNOWN,
            CastingState.NO_DEVICES_AVAILABLE -> true
            else -> false
        }
    }
}

/*
 * Declares what casting UI code relies on: a live casting state to observe, whether casting can be
 * used at all, the route selector and dialog factory for the picker, and a chooser check.
 */
package com.brivaza.bfsdk.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouteSelector

abstract class MediaRouteViewModel : ViewModel() {
    abstract val castingStateLiveData: MutableLiveData<CastingState>
    abstract val isCastingAvailable: Boolean
    abstract val selector: MediaRouteSelector
    abstract val dialogFactory: MediaRouteDialogFactory
    abstract fun shouldShowChooserFragment(): Boolean

    enum class CastingState {
        CONNECTED, CONNECTING, NOT_CONNECTED, NO_DEVICES_AVAILABLE, UNKNOWN
    }
}

/*
 * Fills the casting contract with fixed values and no Cast framework: the state starts at
 * CONNECTING, casting reports unavailable, the chooser is never shown, and the selector uses the
 * same two control categories as MediaRouteViewModelImpl.
 */
package com.brivaza.bfsdk.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouteSelector

class MockMediaRouteViewModelImpl : MediaRouteViewModel() {
    override val castingStateLiveData: MutableLiveData<CastingState> = MutableLiveData(CastingState.CONNECTING)
    override val dialogFactory: MediaRouteDialogFactory = MediaRouteDialogFactory.getDefault()

    override val isCastingAvailable: Boolean = false

    override val selector: MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory("android.media.intent.category.LIVE_AUDIO")
        .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
        .build()

    override fun shouldShowChooserFragment() = false
}

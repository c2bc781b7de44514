/*
 * Hosts a surface on which a separate ExoPlayer plays client-side ads alongside content played by
 * a bound player service. Setting connectionID fetches or creates that service connection and
 * observes its binding state. Once the service is bound, an ad player and a VideoAdPlayerAdapter
 * are built around the session's content player, and this view registers as the ad listener. Ad
 * requests build an IMA display container on the main thread, and ad events toggle visibility and
 * are forwarded to the service. Host pause tears this down and resume rebuilds it; onViewReleased
 * unregisters everything.
 */
package com.elritec.jarvis.vcloud

import android.annotation.SuppressLint
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.brivaza.bfsdk.player.listeners.ClientSideAdListener
import com.brivaza.bfsdk.service.BFPlayerServiceConnection
import com.brivaza.bfsdk.service.BindingInfo
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.ThemedReactContext
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class VCloudAdContainerView(
    private val context: ThemedReactContext,
    private val lifecycleOwner: LifecycleOwner
) : FrameLayout(context), LifecycleEventListener, ClientSideAdListener {
    private var videoAdPlayerAdapter: VideoAdPlayerAdapter? = null

    private var adPlayer: ExoPlayer? = null
    private val surface = SurfaceView(context)
    /**
     * Set by host pause; it blocks ad requests and lets resume rebuild only after a real pause.
     */
    private var didHostPause = false

    /**
     * Re-measures at this view's current exact size and lays out in place; it is posted from
     * requestLayout so it runs after the pending change.
     */
    private val measureAndLayout = Runnable {
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        layout(left, top, right, bottom)
    }

    // re-observes the service connection whenever the ID changes
    var connectionID: String? = null
        set(value) {
            field = value
            configureServiceConnection()
        }

    /**
     * When bound, builds a fresh ad player and registers for ad callbacks; when unbound, stops any
     * running ad and drops the adapter.
     */
    private val observer = Observer<BindingInfo> {
        val serviceConnection = serviceConnection() ?: return@Observer

        if (it.isBound) {
            configureAdPlayer()
            serviceConnection.setClientSideAdListener(this)
        } else {
            videoAdPlayerAdapter?.forceAdStop()
            videoAdPlayerAdapter = null
        }
    }

    init {
        addView(surface)
        // Starts hidden and becomes visible only when a STARTED ad event arrives.
        hide()
        context.addLifecycleEventListener(this)
    }

    private fun configureAdPlayer() {
        // Without a media session player no ad player is built; otherwise the previous player is
        // released before it is replaced.
        val contentPlayer = getContentPlayer()
            ?: return
        releasePlayer()
        createAdPlayer()

        // adPlayer was assigned by createAdPlayer just above.
        videoAdPlayerAdapter = VideoAdPlayerAdapter(
            adPlayer = adPlayer!!,
            contentPlayer = contentPlayer,
            onAdErrorEvent = ::onAdErrorEvent,
            onAdEvent = ::onAdEvent
        )
    }

    private fun configureServiceConnection() {
        val serviceConnection = serviceConnection()
            ?: return

        // LiveData delivers its current value on subscription while the owner is active, so an
        // already bound service configures the player immediately.
        serviceConnection.getServiceBindingInfoLiveData().observe(lifecycleOwner, observer)
    }

    private fun createAdPlayer() {
        adPlayer = ExoPlayer.Builder(context).build().also {
            it.setVideoSurfaceView(surface)
        }
    }

    private fun getContentPlayer(): Player? =
        serviceConnection()?.getMediaSession()?.player

    private fun hide() {
        visibility = View.GONE
        surface.visibility = View.GONE
    }

    internal fun onAdErrorEvent(errorEvent: AdErrorEvent) {
        hide()
        serviceConnection()?.onClientSideAdError(errorEvent)
    }

    /**
     * Visibility follows the ad lifecycle, and every event, including ones ignored here, is
     * forwarded to the service.
     */
    internal fun onAdEvent(event: AdEvent.AdEventType) {
        when (event) {
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> hide()
            AdEvent.AdEventType.STARTED -> show()
            else -> Unit
        }
        serviceConnection()?.onClientSideAdEvent(event)
    }

    private fun releasePlayer() {
        videoAdPlayerAdapter?.forceAdStop()
        videoAdPlayerAdapter = null

        adPlayer?.release()
    }

    private fun repeatedlyRequestAds() {
        onRequestAd("https://pubads.g.doubleclick.net/gampad/ads?iu=/21775744923/external/single_preroll_skippable&sz=640x480&ciu_szs=300x250%2C728x90&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator=")
        postDelayed({ repeatedlyRequestAds() }, 2000L)
    }

    /**
     * Creates and binds a connection when none is registered; a bind failure yields null, so
     * callers skip their work.
     */
    private fun serviceConnection(): BFPlayerServiceConnection? =
        connectionID?.let {
            ServiceConnectionManager.getServiceConnection(it)
                ?: try {
                    ServiceConnectionManager.createServiceConnection(it, context)
                } catch (e: Exception) {
                    null
                }
        }

    private fun show() {
        visibility = View.VISIBLE
        surface.visibility = View.VISIBLE
    }

    override fun onHostDestroy() {
        Log.i(TAG, "onHostDestroy: ${this}")
    }

    override fun onHostPause() {
        Log.i(TAG, "onHostPause")
        // The observer and listener are detached before release, so no binding callback rebuilds
        // the player while paused.
        didHostPause = true
        serviceConnection()?.getServiceBindingInfoLiveData()?.removeObserver(observer)
        serviceConnection()?.removeClientSideAdListener(this)
        releasePlayer()
        hide()
    }

    override fun onHostResume() {
        Log.i(TAG, "onHostResume")
        // The first resume is skipped because the initial observation comes from the connectionID
        // setter.
        if (!didHostPause) {
            return
        }
        didHostPause = false
        configureServiceConnection()
        hide()
    }

    override fun onRequestAd(vastTagUrl: String) {
        val adapter = videoAdPlayerAdapter
            ?: return

        // Requests arriving while paused are dropped, not queued.
        if (didHostPause) {
            return
        }

        // MainScope runs on the main thread; the adapter captured above is used even if it is
        // replaced before this runs.
        MainScope().launch {
            val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(
                this@VCloudAdContainerView,
                adapter
            )

            adapter.requestAd(context, adDisplayContainer, vastTagUrl)
        }
    }

    override fun onRequestAdStop() {
        videoAdPlayerAdapter?.forceAdStop()
        hide()
    }

    override fun requestLayout() {
        super.requestLayout()
        post(measureAndLayout)
    }

    /**
     * Called by the owner when the view is dropped: unregisters from host lifecycle, binding data
     * and ad callbacks, then releases the player.
     */
    fun onViewReleased() {
        context.removeLifecycleEventListener(this)
        serviceConnection()?.getServiceBindingInfoLiveData()?.removeObserver(observer)
        serviceConnection()?.removeClientSideAdListener(this)
        releasePlayer()
    }

    companion object {
        private const val TAG = "VCloudAdContainerView"
    }
}

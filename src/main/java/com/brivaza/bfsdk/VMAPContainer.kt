/*
 * Holds the latest VMAP for one broadcast, refetches it through BFClient on request and passes
 * each result to the registered VMAPListeners. refreshVmap sets isRefreshing, so calls made while
 * a fetch is in flight are ignored until the callback clears the flag. The first successful fetch
 * triggers onVMAPFirstLoad before onFetchedVMAP, and later ones trigger only onFetchedVMAP.
 * Failures reach onVMAPError.
 */
package com.brivaza.bfsdk

import android.os.Looper

import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.clientapi.BFClient
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.models.vmap.VMAP

class VMAPContainer(
    private val broadcast: BroadcastInfo,
    private val client: BFClient
) {


    private val TAG = VMAPContainer::class.java.simpleName
    private val listeners = mutableListOf<VMAPListener>()

    var vmap: VMAP? = null
        private set
    var isRefreshing = false
        private set

    private var hasLoadedFirstVmap = false

    /**
     * run here is Kotlin's scope function, so listeners are called at once on the thread that
     * delivered the callback, not posted to the main thread.
     */
    private fun onFetchedVMAP(vmap: VMAP) {
        val handler = Looper.getMainLooper()
        handler.run {
            for (i in listeners) {
                i.onFetchedVMAP(vmap)
            }
        }
    }

    private fun onFirstFetchedVMAP(vmap: VMAP) {
        val handler = Looper.getMainLooper()
        handler.run {
            for (i in listeners) {
                i.onVMAPFirstLoad(vmap)
            }
        }
    }

    /**
     * The same listener added twice is notified twice.
     */
    fun addListener(listener: VMAPListener) {
        this.listeners.add(listener)
    }


    fun refreshVmap() {
        if (isRefreshing) {
            return
        }
        isRefreshing = true

        BFLog.apply { info(TAG, "Refreshing the VMAP") }

        client.fetchVMAP(broadcastID = broadcast.id, callback = object : Callback<VMAP, APIError> {
            override fun onSuccess(result: VMAP) {
                BFLog.apply { info(TAG, "Refreshing the VMAP Success") }
                // The flag and vmap are updated before notifying, so a listener can read the new
                // vmap or start another refresh from inside its callback.
                isRefreshing = false
                vmap = result;

                if (!hasLoadedFirstVmap) {
                    BFLog.apply { info(TAG, "Notifying the player of the first VMAP Load") }
                    onFirstFetchedVMAP(result)
                    onFetchedVMAP(result)
                    hasLoadedFirstVmap = true
                } else {
                    BFLog.apply { info(TAG, "Notifying the player of the new VMAP Load") }
                    onFetchedVMAP(result)
                }

            }

            override fun onFailure(t: APIError) {
                // Fetch has failed
                BFLog.apply { error("Failed to refresh VMAP: ${t.message}") }

                // Notify Listeners
                listeners.forEach { listener -> listener.onVMAPError(VMAPFetchError(t.code, t.message)) }
                // The flag is cleared only after the listeners run, so a refreshVmap call made
                // from inside onVMAPError is ignored.
                isRefreshing = false
            }
        }, inDomain = broadcast.domain)
    }


    fun removeListeners() {
        this.listeners.clear()
    }
}

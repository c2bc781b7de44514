package com.brivaza.bfsdk

import com.brivaza.bfsdk.models.vmap.VMAP

/**
 * Told about a VMAPContainer's loads; every method has an empty default, so a listener overrides
 * only what it needs.
 */
interface VMAPListener {
    fun onVMAPFirstLoad(vmap: VMAP) {}
    fun onFetchedVMAP(vmap: VMAP) {}
    fun onVMAPError(error: VMAPFetchError) {}
}

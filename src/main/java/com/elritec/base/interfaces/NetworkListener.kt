package com.elritec.base.interfaces

/**
 * Called on connectivity changes; connectionStrength is passed along with the network type.
 */
interface NetworkListener {
    /* Callback to listen for connectivity changes.
    **
    ** @param isConnected    True if has connectivity to the network, false otherwise.
    ** @param networkType    NetworkType enum which identifies the network connection
    */
    fun onInternetStatusChanged(isConnected: Boolean, networkType: NetworkType, connectionStrength: Int)
}

package com.elritec.hudroid.util

import com.elritec.base.utilities.BaseNetworkUtility
import com.elritec.hudroid.core.utilities.NetworkUtility

import rx.Observable

/**
 * Provides network information, with default implementations backed by the network utilities.
 *
 * TODO: Change to a DI friendly implementation.
 */
interface NetworkInfoProvider {
    /**
     * Returns the name of the device's active network.
     */
    fun getNetworkClass() : String {
        // Each default delegates to a static utility, so an implementation can override one method
        // and keep the rest.
        return NetworkUtility.getNetworkClass()
    }

    /**
     * Checks whether the device has an internet connection.
     *
     * @return true if the device is connected to the internet
     */
    fun hasInternetConnection() : Boolean {
        return BaseNetworkUtility.hasInternetConnection()
    }

    /**
     * Pings the Hudl servers to determine if they're reachable.
     *
     * @return Observable that determines if we can ping Hudl
     */
    fun isHudlReachable() : Observable<Boolean> {
        // Reachability is delivered through an Observable, unlike the two synchronous checks
        // above.
        return NetworkUtility.isHudlReachable()
    }
}

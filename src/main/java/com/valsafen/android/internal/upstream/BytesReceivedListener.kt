package com.valsafen.android.internal.upstream

import m2.g_2
import m2.o_2

/**
 * Listener that is notified of bytes received by a data source.
 */
interface BytesReceivedListener {

    /**
     * Returns whether this listener wants to receive [onBytesReceived] calls.
     */

    fun supportsBytesReceived(): Boolean

    /**
     * Called with the bytes that [source] received for [dataSpec].
     * [isNetwork] tells whether the bytes came over the network.
     */

    fun onBytesReceived(
        source: g_2,
        dataSpec: o_2,
        bytes: ByteArray,
        isNetwork: Boolean
    )
}

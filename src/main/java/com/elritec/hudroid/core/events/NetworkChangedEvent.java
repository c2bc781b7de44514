/*
 * Event recording a network type transition; didReconnect is fixed at construction and is true
 * only when moving from NONE to any other type.
 */
package com.elritec.hudroid.core.events;

import com.elritec.base.interfaces.NetworkType;

public class NetworkChangedEvent {
    public NetworkType previousNetworkType;
    public NetworkType networkType;
    public boolean didReconnect;

    public NetworkChangedEvent(NetworkType previousNetworkType, NetworkType newNetworkType) {
        this.networkType = newNetworkType;
        this.previousNetworkType = previousNetworkType;

        didReconnect = previousNetworkType == NetworkType.NONE && newNetworkType != NetworkType.NONE;
    }
}

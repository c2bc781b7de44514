/*
 * Enumerates connection kinds: Wi-Fi, mobile, both at once, or none.
 */
package com.elritec.base.interfaces

enum class NetworkType {
    WIFI,
    MOBILE,
    WIFI_AND_MOBILE,
    NONE
}

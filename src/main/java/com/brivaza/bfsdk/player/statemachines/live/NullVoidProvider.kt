/*
 * A provider that returns null on every call, typed as a nullable Void.
 */
package com.brivaza.bfsdk.player.statemachines.live

internal val NullVoidProvider: () -> Void? = {
    null
}

/*
 * Returns -1f on every call, the same value as NegativeOneFloatProvider.
 */
package com.brivaza.bfsdk.player.statemachines.live

internal val NegativeOneFloatProvider2: () -> Float = {
    -1f
}

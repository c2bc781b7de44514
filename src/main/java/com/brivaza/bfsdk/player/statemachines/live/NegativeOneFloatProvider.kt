/*
 * Supplies the constant float -1 on every call, taking no input.
 */
package com.brivaza.bfsdk.player.statemachines.live

internal val NegativeOneFloatProvider: () -> Float = {
    -1f
}

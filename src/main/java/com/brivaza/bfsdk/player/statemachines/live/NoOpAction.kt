/*
 * A shared zero-argument action that does nothing when invoked.
 */
package com.brivaza.bfsdk.player.statemachines.live

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}

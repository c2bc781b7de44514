package com.brivaza.bfsdk.player.statemachines.live

internal class FetchStateFileCompleted :Function0<Unit>{
    /**
     * Completion triggers nothing, so calling it repeatedly is harmless.
     */
    override fun invoke() {
        // This is a NoOp
    }
}

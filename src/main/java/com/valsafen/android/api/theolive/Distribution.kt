package com.valsafen.android.api.theolive

/**
 * TheoLive distribution
 */
interface Distribution {
    /**
     * The unique id of the distribution
     */
    val id: String

    /**
     * The name of the distribution
     */
    val name: String
}

package com.elritec.base.models.community.logging

/**
 * Defines the various container sections of where an object resides.
 */
object ContainerSection {
    /**
     * Default containerSection; toBaseApiProperties sends it unchanged, with no filtering.
     */
    const val None = ""
    const val Timeline = "Timeline"
    const val Feed = "Feed"
}

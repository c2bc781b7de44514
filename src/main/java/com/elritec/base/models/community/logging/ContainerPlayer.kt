package com.elritec.base.models.community.logging

/**
 * Defines the players for the Video or Game properties
 */
object ContainerPlayer {
    /**
     * Default for LogBaseCommContentProperties.player when no player is set.
     */
    const val Unknown = 0

    const val TimelineCard = 1
    const val VideoPage = 2

    const val EmbeddablePlayer = 3
    const val Immersive = 4
    const val NativeSocial = 5
    const val Partner = 6
    const val VideoManagementPlayer = 7
}

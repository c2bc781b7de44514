/*
 * Integer codes for player contexts, 0 through 7; Unknown is 0, the same as the default player
 * value in LogBaseCommContentProperties.
 */
package com.elritec.hudroid.community.logging.model

object ContainerPlayer {
    const val Unknown: Int = 0
    const val TimelineCard: Int = 1
    const val VideoPage: Int = 2
    const val EmbeddablePlayer: Int = 3
    const val Immersive: Int = 4
    const val NativeSocial: Int = 5
    const val Partner: Int = 6
    const val VideoManagementPlayer: Int = 7
}

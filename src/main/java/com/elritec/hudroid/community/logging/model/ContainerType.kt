/*
 * Integer codes for container kinds, 0 through 9; Unknown is 0, the same as the default container
 * value in LogBaseCommContentProperties.
 */
package com.elritec.hudroid.community.logging.model

object ContainerType {
    const val Unknown = 0
    const val Home = 1
    const val Profile = 2
    const val VideoPage = 3
    const val EmbeddablePlayer = 4
    const val Explore = 5
    const val OwnedSocial = 6
    const val Partner = 7
    const val PerformanceCenter = 8
    const val VideoManagement = 9
}

package com.elritec.base.models.community.logging

/**
 * Defines the type based off the what container or combination thereof they maybe used in a given feature.
 */
object ContainerType {
    const val Unknown = 0

    /**
     * Home and Profile are the only two values getTypeFromTimelineType ever returns.
     */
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

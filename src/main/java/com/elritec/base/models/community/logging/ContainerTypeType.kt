package com.elritec.base.models.community.logging

/**
 * Defines if a container is displaying content by an Athlete or Team
 */
object ContainerTypeType {
    /**
     * Default containerType; toBaseApiProperties sends it unchanged, with no filtering.
     */
    const val None = ""
    const val Author = "Author"
    const val Team = "Team"
    const val User = "User"
}

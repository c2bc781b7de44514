/*
 * String labels naming what kind of entity a container type refers to.
 */
package com.elritec.hudroid.community.logging.model

object ContainerTypeType {
    const val Team = "Team"
    const val User = "User"
    const val Author = "Author"
    const val None = ""
}

/*
 * String labels for the section in which a content item was shown.
 */
package com.elritec.hudroid.community.logging.model

object ContainerSection {
    const val Timeline = "Timeline"
    const val Feed = "Feed"
    const val None = ""
}

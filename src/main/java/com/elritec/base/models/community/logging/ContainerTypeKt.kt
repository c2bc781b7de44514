/*
 * Maps a timeline type to a container code: Home gives Home, any other gives Profile.
 */
@file:JvmName("ContainerTypeKt")

package com.elritec.base.models.community.logging

import com.elritec.base.models.feed.enums.TimelineType

fun getTypeFromTimelineType(timelineType: TimelineType): Int {
    return if (timelineType == TimelineType.Home) ContainerType.Home else ContainerType.Profile
}

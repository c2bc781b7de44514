/*
 * Video timeline item type codes, seen from Java as the class VideoTimelineTypeKt.
 */
@file:JvmName("VideoTimelineTypeKt")

package com.elritec.hudroid.reeleditor.model.server.v3.request

const val UNKNOWN = 0L
const val VIDEO = 1L
const val SLIDE = 2L

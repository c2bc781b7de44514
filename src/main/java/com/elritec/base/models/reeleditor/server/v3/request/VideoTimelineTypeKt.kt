/*
 * Timeline item type constants; the slide request classes all report SLIDE.
 */
@file:JvmName("VideoTimelineTypeKt")

package com.elritec.base.models.reeleditor.server.v3.request

const val UNKNOWN: Long = 0
const val VIDEO: Long = 1
const val SLIDE: Long = 2

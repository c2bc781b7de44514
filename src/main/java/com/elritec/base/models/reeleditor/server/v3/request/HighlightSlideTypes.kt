/*
 * Long codes for slide types, exposed to Java through the HighlightSlideTypeKt class.
 */
@file:JvmName("HighlightSlideTypeKt")

package com.elritec.base.models.reeleditor.server.v3.request

const val SLIDE_UNKNOWN = 0L
const val SLIDE_INTRO = 1L
const val SLIDE_TITLE = 2L
const val SLIDE_SECTION = 3L
const val SLIDE_IMAGE = 4L
const val SLIDE_MATCHUP = 5L

/*
 * Long codes for each slide kind; JvmName sets the Java facade class name.
 */
@file:JvmName("HighlightSlideTypeKt")

package com.elritec.hudroid.reeleditor.model.server.v3.request

const val SLIDE_UNKNOWN = 0L
const val SLIDE_INTRO = 1L
const val SLIDE_TITLE = 2L
const val SLIDE_SECTION = 3L
const val SLIDE_IMAGE = 4L
const val SLIDE_MATCHUP = 5L

package com.elritec.base.models.reeleditor.server.v3.request

import kotlin.annotation.AnnotationRetention

/**
 * Type of a slide in the video timeline. Not used for `ClipDto`.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class HighlightSlideType

/*
 * Runtime-retained marker annotation for properties that hold a SLIDE_* constant.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

@Retention(AnnotationRetention.RUNTIME)
annotation class HighlightSlideType

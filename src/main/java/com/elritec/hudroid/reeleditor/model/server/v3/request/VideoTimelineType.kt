/*
 * Marker kept at runtime on Long properties that hold a video timeline item type.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.request

@Retention(AnnotationRetention.RUNTIME)
annotation class VideoTimelineType

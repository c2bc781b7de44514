/*
 * Marker annotation for timeline item type values, kept visible to reflection at runtime.
 */
package com.elritec.base.models.reeleditor.server.v3.request

@Retention(AnnotationRetention.RUNTIME)
annotation class VideoTimelineType

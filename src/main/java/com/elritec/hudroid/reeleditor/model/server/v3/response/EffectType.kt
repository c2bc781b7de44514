/*
 * Marker annotation for effect type codes, kept at runtime so reflection can see it.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

@Retention(AnnotationRetention.RUNTIME)
annotation class EffectType

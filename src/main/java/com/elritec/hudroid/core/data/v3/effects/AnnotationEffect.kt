/*
 * Text annotation effect placed at an origin point, with a width and a rotation.
 */
package com.elritec.hudroid.core.data.v3.effects

class AnnotationEffect(
    id: String,
    startTimeMs: Int,
    val content: String,
    val origin: Point,
    val width: Int,
    val rotation: Double
) : Effect(id, startTimeMs)

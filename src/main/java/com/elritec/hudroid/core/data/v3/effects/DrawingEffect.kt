/*
 * Base for drawn effects that adds a color, which may be null.
 */
package com.elritec.hudroid.core.data.v3.effects

abstract class DrawingEffect(
    id: String,
    startTimeMs: Int,
    val color: String?
) : Effect(id, startTimeMs)

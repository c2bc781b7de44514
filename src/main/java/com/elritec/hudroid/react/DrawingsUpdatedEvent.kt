/*
 * Bundles one color string with a list of NativeDrawing values.
 */
package com.elritec.hudroid.react

data class DrawingsUpdatedEvent(
    val color: String,
    val drawings: List<NativeDrawing>
)

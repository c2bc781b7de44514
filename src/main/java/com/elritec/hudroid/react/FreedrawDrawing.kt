/*
 * Freehand drawing keeping its points in one string; type is fixed to Freedraw.
 */
package com.elritec.hudroid.react

data class FreedrawDrawing(
    val points: String
) : NativeDrawing {
    val type = "Freedraw"
}

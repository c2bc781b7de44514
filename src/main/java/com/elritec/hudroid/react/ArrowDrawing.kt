/*
 * Arrow drawing keeping its points in one string; type is fixed to Arrow.
 */
package com.elritec.hudroid.react

data class ArrowDrawing(
    val points: String
) : NativeDrawing {
    val type = "Arrow"
}

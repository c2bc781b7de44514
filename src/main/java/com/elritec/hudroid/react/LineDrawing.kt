/*
 * Line drawing keeping its points in one string; type is fixed to Line.
 */
package com.elritec.hudroid.react

data class LineDrawing(
    val points: String
) : NativeDrawing {
    val type = "Line"
}

/*
 * Ellipse center and radii, each kept as a string; type is always Ellipse.
 */
package com.elritec.hudroid.react

data class EllipseDrawing(
    val cx: String,
    val cy: String,
    val rx: String,
    val ry: String
) : NativeDrawing {
    val type = "Ellipse"
}

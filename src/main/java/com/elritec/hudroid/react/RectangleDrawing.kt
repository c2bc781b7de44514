/*
 * Holds a rectangle's position and size as strings, tagged "Rectangle", for React.
 */
package com.elritec.hudroid.react

data class RectangleDrawing(val x: String,
                          val y: String,
                          val width: String,
                          val height: String): NativeDrawing {

    val type: String = "Rectangle"
}

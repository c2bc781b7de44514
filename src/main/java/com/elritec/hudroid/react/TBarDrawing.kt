/*
 * Holds a T-bar's points as one string, tagged "TBar", for React.
 */
package com.elritec.hudroid.react

data class TBarDrawing(val points: String) : NativeDrawing {

    val type: String = "TBar"
}

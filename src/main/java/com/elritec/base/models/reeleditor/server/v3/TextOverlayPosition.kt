/*
 * Maps integer overlay position codes to enum entries carrying log labels.
 */
package com.elritec.base.models.reeleditor.server.v3

enum class TextOverlayPosition(
    val value: Int,
    val logName: String,
) {
    UNKNOWN(-1, "Unknown"),
    BOTTOM_LEFT(0, "LowerLeft"),
    BOTTOM_RIGHT(1, "LowerRight"),
    TOP_LEFT(2, "UpperLeft"),
    ;

    companion object {
        private val map = values().associateBy(TextOverlayPosition::value)
        /**
         * Unmapped codes, such as 3, fall back to UNKNOWN.
         */
        fun fromInt(intVal: Int) = map[intVal] ?: UNKNOWN
    }
}

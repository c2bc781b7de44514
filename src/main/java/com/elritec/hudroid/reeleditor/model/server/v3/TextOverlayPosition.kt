/*
 * Maps server integer codes to text overlay corners, each with a name for logging.
 */
package com.elritec.hudroid.reeleditor.model.server.v3

enum class TextOverlayPosition(val value: Int, val logName: String) {
    UNKNOWN(-1, "Unknown"),
    BOTTOM_LEFT(0, "LowerLeft"),
    BOTTOM_RIGHT(1, "LowerRight"),
    TOP_LEFT(2, "UpperLeft");

    companion object {
        private val map = TextOverlayPosition.values().associateBy(TextOverlayPosition::value);
        /**
         * Unrecognised codes such as 3 yield UNKNOWN.
         */
        fun fromInt(i: Int): TextOverlayPosition = map[i] ?: UNKNOWN
    }
}

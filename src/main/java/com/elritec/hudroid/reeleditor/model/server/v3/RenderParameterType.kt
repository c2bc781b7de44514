/*
 * Enumerates render parameter kinds, each tied to an integer code.
 */
package com.elritec.hudroid.reeleditor.model.server.v3

enum class RenderParameterType(val value: Int) {
    UNKNOWN(-1),
    STRING(0),
    IMAGE(1),
    INTEGER(2),
    COLOR_CODE(3),
    COLOR_CLASS(4);

    companion object {
        private val map = values().associateBy { it.value }
        /**
         * Unlisted codes, such as 7, yield UNKNOWN rather than null.
         */
        fun fromInt(intVal: Int) = RenderParameterType.map[intVal] ?: UNKNOWN
    }
}

/*
 * Lists the alternative ordering modes. fromValue matches exact names only and turns any other
 * string, including lowercase ones, into NONE.
 */
package com.zalbetia.digital.mobilesdk

public enum class MDFormAlternativeOrder {
    RANDOM_ALL,
    RANDOM_EXCEPT_FOR_LAST,
    NONE;

    public companion object {
        internal fun fromValue(value: String): MDFormAlternativeOrder = when (value) {
            "RANDOM_ALL" -> RANDOM_ALL
            "RANDOM_EXCEPT_FOR_LAST" -> RANDOM_EXCEPT_FOR_LAST
            else -> NONE
        }
    }
}

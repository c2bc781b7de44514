/*
 * Names four ordered segments; declaration order fixes each ordinal from FIRST to FOURTH.
 */
package com.elritec.hudroid.core.videointerfaceext

enum class QuartileSegment {
    FIRST,
    SECOND,
    THIRD,
    FOURTH
}

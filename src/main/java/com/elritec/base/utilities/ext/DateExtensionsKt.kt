@file:JvmName("DateExtensionsKt")

package com.elritec.base.utilities.ext

import java.util.Date

/**
 * Calculates how many milliseconds have passed since a Date
 */
fun Date.getMillisecondsFromNow(): Long {
    // Negative when this Date lies in the future, e.g. one second ahead gives about -1000.
    return Date().time - this.time
}

/*
 * Gives the milliseconds elapsed from this Date to now; it is negative for future dates.
 */
package com.elritec.hudroid.ext

import java.util.Date

fun Date.getMillisecondsFromNow(): Long {
    return Date().time - time
}

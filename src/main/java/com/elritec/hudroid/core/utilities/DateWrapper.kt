/*
 * Exposes a point in time as a millisecond count through one property.
 */
package com.elritec.hudroid.core.utilities

interface DateWrapper {
    val timeInMillis: Long
}

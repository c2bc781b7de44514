/*
 * Exposes one time value, in milliseconds, for implementers to supply.
 */
package com.elritec.base.utilities

interface DateWrapper {

    val timeInMillis: Long

}

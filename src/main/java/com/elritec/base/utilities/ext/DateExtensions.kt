package com.elritec.base.utilities.ext

import java.util.Date

/**
 * Returns the number of milliseconds elapsed from this date until now.
 */
fun Date.getMillisecondsFromNow() = Date().time - this.time

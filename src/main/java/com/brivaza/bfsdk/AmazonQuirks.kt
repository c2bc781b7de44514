package com.brivaza.bfsdk

import android.os.Build

/**
 * Amazon (Fire) devices are told apart by their manufacturer.
 */
object AmazonQuirks {
    val isAmazonDevice: Boolean
        get() = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
}

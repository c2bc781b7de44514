package com.elritec.hudroid.core.interfaces

import com.elritec.hudroid.core.utilities.DeviceHelper

/**
 * The default calls DeviceHelper.isTablet() on every read; implementers may override it.
 */
interface FeatureScreenConfig {

    /**
     * Indicates if the current screen should feature split screen functionality
     */
    val shouldFeatureSplitScreen: Boolean
        get() = DeviceHelper.isTablet()
}

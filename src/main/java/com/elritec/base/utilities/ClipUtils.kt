/*
 * Holds the integer constants for lowest and highest clip quality.
 */
package com.elritec.base.utilities

class ClipUtils {

    companion object {
        const val CLIP_QUALITY_LOWEST = 0
        const val CLIP_QUALITY_HIGHEST = 1
    }

}

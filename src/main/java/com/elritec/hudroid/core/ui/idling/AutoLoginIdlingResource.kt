/*
 * Holds one global, replaceable AutoLoginIdler; callers must null-check it.
 */
package com.elritec.hudroid.core.ui.idling

class AutoLoginIdlingResource {

    companion object {

        /**
         * Defaults to null.
         */
        @JvmStatic
        var shared: AutoLoginIdler? = null
    }
}

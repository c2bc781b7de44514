package com.elritec.jarvis.client

object JarvisConstants {

    /**
     * Global flag that JarvisConstantsBridgeModule exposes to JS.
     */
    @JvmStatic
    var isRunningOnJarvisClient: Boolean = false

}

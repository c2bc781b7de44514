/*
 * Exposes JarvisConstants.isRunningOnJarvisClient to JS as a constant under the same key, read
 * when getConstants is called.
 */
package com.elritec.jarvis.client

import com.facebook.react.bridge.BaseJavaModule

class JarvisConstantsBridgeModule : BaseJavaModule() {

    override fun getName(): String = "JarvisConstantsBridgeModule"

    override fun getConstants(): Map<String, Any> = mapOf(
            "isRunningOnJarvisClient" to JarvisConstants.isRunningOnJarvisClient
    )
}

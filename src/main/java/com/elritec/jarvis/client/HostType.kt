/*
 * The three sources JarvisClientUtil can run: the client itself, an app served by a packager, or
 * an app from a bundle file.
 */
package com.elritec.jarvis.client

enum class HostType {
    JarvisClient,
    AppFromPackager,
    AppFromBundle
}

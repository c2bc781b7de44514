/*
 * Defines a package-level log tag string visible across this package.
 */
package com.elritec.jarvis.playback.hls

const val TAG = "HLSSourceDownloader"

/*
 * Callbacks that bracket a video download, one at start, one at finish.
 */
package com.elritec.hudroid.library

interface VideoDownloadIdler {
    fun downloadStart()
    fun downloadFinish()
}

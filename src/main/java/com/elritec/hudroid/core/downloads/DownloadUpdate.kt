/*
 * One Fetch progress callback, republished by HudlDownloadManager.onUpdate.
 */
package com.elritec.hudroid.core.downloads

data class DownloadUpdate(
        val requestId: Long,
        val status: Int,
        val progressPercentage: Int,
        val error: Int)

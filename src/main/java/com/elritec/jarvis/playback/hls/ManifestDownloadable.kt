/*
 * Pairs a manifest URL with its local download path and an optional stream key, and converts to
 * and from a path string that carries the key as a streamKey query.
 */
package com.elritec.jarvis.playback.hls

import android.util.Base64
import androidx.media3.common.StreamKey
import java.io.File

data class ManifestDownloadable(
    val manifestURL: String,
    val localPath: String,
    val streamKey: StreamKey?
) {

    companion object {
        fun fromLocalPath(path: String): ManifestDownloadable {
            val split = path.split("?")
            val localPath = split[0]
            // Example: "/dir/abc?streamKey=0.1.2" gives localPath "/dir/abc" and key parts 0, 1
            // and 2; with no query, the key is null.
            val streamKeyString = split.getOrNull(1)?.replace("streamKey=", "")
            val keyParts = streamKeyString?.split(".")

            // The file name is the Base64-encoded manifest URL
            val manifestURL = Base64.decode(File(localPath).name, Base64.DEFAULT).decodeToString()

            return ManifestDownloadable(
                manifestURL = manifestURL,
                localPath = localPath,
                streamKey = keyParts?.let {
                    StreamKey(
                        it[0].toInt(),
                        it[1].toInt(),
                        it[2].toInt()
                    )
                }
            )
        }
    }

    val localPathWithStreamKey: String
        get() {
            return streamKey?.let { "$localPath?streamKey=$it" } ?: localPath
        }
}

/*
 * Small playlist helpers: a clip description that falls back to the video's upload date, a
 * trailing-character trimmer, and a parser for key=value pairs in the fragment of an HLS URL.
 */
package com.elritec.hudroid.playlist

import com.elritec.hudroid.core.data.v3.PlaylistClip
import java.text.SimpleDateFormat
import java.util.Locale

private val formatDateForDesc = SimpleDateFormat("MMMM d, yyyy", Locale.US)

fun getDescForPlaylistClip(playlistClip: PlaylistClip): String {
    var desc = playlistClip.desc
    // If the description is empty or missing and there is no video, the function returns an empty
    // string.
    if (desc == null || desc.isEmpty()) {
        playlistClip.video?.let { video ->
            desc = formatDateForDesc.format(video.uploadedAt)
        }
    }
    return desc ?: ""
}

fun String.removeLastCharIf(char: Char): String {
    // ignoreCase is true, so passing 'A' also trims a trailing 'a'.
    return if (this.endsWith(char, true)) {
        this.substring(0, this.length - 1)
    } else {
        this
    }
}

fun splitAndParseHlsFragmentUrl(url: String): HashMap<String, String> {
    val hashMap = HashMap<String, String>()
    // Only the text between the first and second '#' is parsed. Pieces that do not split into
    // exactly two non-empty-ended parts are skipped. For example, "u#a=1&b&c=" gives {a=1}.
    val urlPieces = url.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    if (urlPieces.size > 1) {
        val fragment = urlPieces[1]
        val fragmentPieces = fragment.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (fragmentPieces.isNotEmpty()) {
            fragmentPieces.forEach { fragmentPiece ->
                val queryPair = fragmentPiece.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (queryPair.size == 2) {
                    hashMap[queryPair[0]] = queryPair[1]
                }
            }
        }
    }
    return hashMap
}

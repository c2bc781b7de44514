/*
 * Describes a deep-link target that launches itself; canHandle treats pathPattern as a regex and
 * reports a match if it matches any part of the path, not only the whole path.
 */
package com.elritec.base.links

import android.content.Context
import android.net.Uri

import kotlin.text.Regex

interface DeepLinkable {
    fun launch(path: String, uri: Uri?, context: Context)
    val pathPattern: String
    fun canHandle(path: String): Boolean {
        return Regex(pathPattern).containsMatchIn(path)
    }
}

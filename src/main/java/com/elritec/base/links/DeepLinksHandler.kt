/*
 * Declares deep-link routing: registering DeepLinkable targets, finding one for a path, and
 * checking and processing an incoming intent.
 */
package com.elritec.base.links

import android.content.Context
import android.content.Intent

interface DeepLinksHandler {
    fun processDeepLink(intent: Intent, context: Context): Boolean
    fun intentContainsKnownDeepLink(intent: Intent?): Boolean

    fun findHandler(path: String): DeepLinkable?
    fun register(linkable: DeepLinkable)
}

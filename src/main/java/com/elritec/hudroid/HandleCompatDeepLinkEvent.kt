/*
 * Immutable event value carrying one deep-link URL string.
 */
package com.elritec.hudroid

data class HandleCompatDeepLinkEvent(val url: String)

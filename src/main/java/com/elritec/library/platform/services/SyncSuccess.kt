/*
 * Successful sync result, holding the behaviors as a string-to-string map.
 */
package com.elritec.library.platform.services

data class SyncSuccess(val behaviors: Map<String, String>) : com.elritec.library.platform.services.SyncResult()

/*
 * Failure result of a sync, holding the Throwable that caused it.
 */
package com.elritec.library.platform.services

data class SyncError(val error: Throwable) : com.elritec.library.platform.services.SyncResult()

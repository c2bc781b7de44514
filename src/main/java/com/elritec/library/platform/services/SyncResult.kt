/*
 * Sealed base for sync outcomes, so a `when` over them can cover every case.
 */
package com.elritec.library.platform.services

sealed class SyncResult

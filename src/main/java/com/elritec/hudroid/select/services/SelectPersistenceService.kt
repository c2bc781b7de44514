/*
 * Declares a per-user counter of completed reels that emits the new count.
 */
package com.elritec.hudroid.select.services

import rx.Observable

interface SelectPersistenceService {
    fun incrementReelsCompletedForCurrentUser(): Observable<Long>
}

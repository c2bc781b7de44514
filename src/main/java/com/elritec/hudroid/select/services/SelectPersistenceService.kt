package com.elritec.hudroid.select.services

import rx.Observable as f_2

/**
 * The count is kept per user; the shared-preferences implementation emits the new total.
 */
interface SelectPersistenceService {
    fun incrementReelsCompletedForCurrentUser(): f_2<Long>
}

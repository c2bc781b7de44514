/*
 * Keeps a count of completed reels for each user in a private SharedPreferences file named by
 * SELECT_ID, keyed by that user's id.
 */
package com.elritec.hudroid.select.services

import android.content.Context
import android.content.SharedPreferences
import com.elritec.base.clients.local_storage.models.core.User
import rx.Observable
import java.util.concurrent.Callable

class SelectSharedPreferencesPersistenceService(context: Context, user: User) : SelectPersistenceService {

    companion object {
        const val SELECT_ID = "HudlSelectPersistence"
    }

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(SELECT_ID, Context.MODE_PRIVATE)

    private val userId: String = user.userId

    override fun incrementReelsCompletedForCurrentUser(): Observable<Long> =

        Observable.fromCallable(Callable {

            // A missing key reads as 0, so a user's first call stores and emits 1.
            val count = sharedPreferences.getLong(userId, 0L) + 1L

            sharedPreferences
                    .edit()
                    .putLong(userId, count)
                    .apply()

            count
        })
}

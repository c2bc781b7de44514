/*
 * Contract for deciding whether a broadcast needs a login in a given Context, which may throw
 * ParseException, and whether the current user is an app reviewer.
 */
package com.brivaza.bfsdk.access.login

import android.content.Context
import com.brivaza.bfsdk.models.general.BroadcastInfo
import java.text.ParseException

interface ILoginCheck {

    @Throws(ParseException::class)
    fun userRequiresLogin(broadcast: BroadcastInfo, context: Context): Boolean
    fun isAppReviewer(): Boolean
}

/*
 * Lists the Appsee calls the app depends on (events, screens, user id, start and stop, listeners
 * and sensitive views), so callers need not touch the SDK directly.
 */
package com.elritec.hudroid.core.thirdparty

import android.view.View
import com.appsee.AppseeListener

interface AppseeWrapper {
    fun addEvent(eventName: String)
    fun addEvent(appEvent: AppseeAppEvents)
    fun startScreen(screenName: String)
    fun setUserId(userId: String)
    fun start()
    fun stop()
    fun addAppseeListener(listener: AppseeListener)
    fun removeAppseeListener(listener: AppseeListener)
    fun markViewAsSensitive(view: View)
    fun unmarkViewAsSensitive(view: View)
}

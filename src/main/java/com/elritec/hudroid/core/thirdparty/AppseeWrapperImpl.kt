/*
 * Forwards calls to the Appsee SDK from a process-wide singleton, gated by a started flag. Whether
 * start does anything is decided once per process by a random draw; if the draw passes, start
 * registers a listener, starts the SDK and sets the flag. Before that, and after stop, the event,
 * screen, user and sensitive-view calls do nothing.
 */
package com.elritec.hudroid.core.thirdparty

import android.view.View
import com.appsee.Appsee
import com.appsee.AppseeListener
import com.elritec.hudroid.core.utilities.CredentialManager
import com.elritec.logging.Hudlog
import java.util.Random

object AppseeWrapperImpl : AppseeWrapper {
    private var started = false
    /**
     * nextInt(100) yields 0..99, so 25 of the 100 values pass and about a quarter of processes run
     * Appsee.
     */
    private val shouldAppseeRun = Random().nextInt(100) <= 24
    private var appseeListener: HudlAppseeListener? = null

    override fun addEvent(eventName: String) {
        if (!started) return
        Appsee.addEvent(eventName)
    }

    override fun addEvent(appEvent: AppseeAppEvents) {
        if (!started) return
        Appsee.addEvent(appEvent.name)
    }

    override fun startScreen(screenName: String) {
        if (!started) return
        Appsee.startScreen(screenName)
    }

    override fun setUserId(userId: String) {
        if (!started) return
        Appsee.setUserId(userId)
    }

    override fun start() {
        if (!shouldAppseeRun) return

        val listener = HudlAppseeListener()
        addAppseeListener(listener)
        appseeListener = listener

        Appsee.start(CredentialManager.getPrimaryCredential())

        started = true
        Hudlog.d("Appsee started.")
    }

    override fun stop() {
        if (!started) return
        // The kept reference lets stop remove the exact listener that start registered.
        appseeListener?.let { removeAppseeListener(it) }
        Appsee.stop()
        appseeListener = null
        started = false
        Hudlog.d("Appsee stopped.")
    }

    override fun addAppseeListener(listener: AppseeListener) {
        Appsee.addAppseeListener(listener)
    }

    override fun removeAppseeListener(listener: AppseeListener) {
        Appsee.removeAppseeListener(listener)
    }

    override fun markViewAsSensitive(view: View) {
        if (!started) return
        Appsee.markViewAsSensitive(view)
    }

    override fun unmarkViewAsSensitive(view: View) {
        if (!started) return
        Appsee.unmarkViewAsSensitive(view)
    }
}

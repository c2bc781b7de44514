/*
 * Tracks whether the app is in the foreground or background and broadcasts each change. setup
 * registers the object for component callbacks and activity lifecycle callbacks, and registers a
 * screen-off receiver. Starting any activity moves the state to foreground. A trim at UI_HIDDEN
 * level or above, or the screen turning off, moves it to background. The state starts as
 * BACKGROUND, and each real change is logged, stored in appState and pushed to every emitter added
 * by monitorAppState.
 */
package com.elritec.hudroid.core

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import com.elritec.logging.Hudlog
import java.util.Collections
import rx.Emitter
import rx.Observable

object AppStateObserver : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * Emitters are added and removed as subscriptions come and go. Transitions copy the list under
     * its lock before delivering, so changes made during delivery do not disturb the loop.
     */
    private val subscribers = Collections.synchronizedList(mutableListOf<Emitter<AppState>>())

    var appState = AppState.BACKGROUND
        private set
        get() = field

    override fun onLowMemory() { }

    override fun onConfigurationChanged(config: Configuration) { }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityStarted(activity: Activity) {
        goingToForeground()
    }

    override fun onActivityStopped(activity: Activity) {}

    internal fun goingToBackground() {
        // Returning early when nothing changes means that a trim and a screen-off arriving
        // together emit BACKGROUND only once.
        if (appState == AppState.BACKGROUND) return

        Hudlog.v("AppState=Background")
        appState = AppState.BACKGROUND

        synchronized(subscribers) { subscribers.toList() }.forEach { subscriber -> subscriber.onNext(AppState.BACKGROUND) }
    }

    private fun goingToForeground() {
        if (appState == AppState.FOREGROUND) return

        Hudlog.v("AppState=Foreground")
        appState = AppState.FOREGROUND

        synchronized(subscribers) { subscribers.toList() }.forEach { subscriber -> subscriber.onNext(AppState.FOREGROUND) }
    }

    fun monitorAppState(): Observable<AppState> {
        var sub: Emitter<AppState>? = null

        // Emits the current state first, then every later change
        val obs = Observable.create({ emitter: Emitter<AppState> ->
            emitter.onNext(appState)
            sub = emitter

            // Each subscription adds its own emitter, so one Observable that is subscribed twice
            // registers two emitters.
            subscribers.add(emitter)
            // Unsubscribing triggers this cancellation, which drops the emitter from the broadcast
            // list.
            emitter.setCancellation { subscribers.remove(emitter) }
        }, Emitter.BackpressureMode.BUFFER)

        obs.doOnUnsubscribe {
            sub?.let { subscribers.remove(it) }
        }

        return obs
    }

    override fun onTrimMemory(level: Int) {
        // Levels at or above TRIM_MEMORY_UI_HIDDEN are the platform's signal that the app's UI is
        // no longer visible.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
            goingToBackground()
    }

    /**
     * Call this once with the Application before relying on appState. A second call registers
     * everything again, but the early returns in the transitions keep emissions from repeating.
     */
    fun setup(application: Application): Unit {
        application.registerComponentCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)

        val filter = IntentFilter()
        // Screen off counts as background because the empty stop and pause callbacks never change
        // the state.
        filter.addAction(Intent.ACTION_SCREEN_OFF)

        application.registerReceiver(object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (Intent.ACTION_SCREEN_OFF == intent?.action) {
                    goingToBackground()
                }
            }
        }, filter)
    }
}

/*
 * Implements ReactService as a singleton that hands event streams, view creation, activity
 * results, back presses and dev-menu key checks on to BrownfieldReact.shared. Its own logic is
 * small: it maps library events into ReactEvent, casts a supplied root view to ReactRootView, and
 * manages the lifecycle. Lifecycle management attaches an observer to an activity's or fragment's
 * lifecycle that reports resume, pause and destroy of the hosting activity to the app's React
 * instance manager. For that to work, the application context must implement ReactApplication.
 */
package com.elritec.hudroid.core.services

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.facebook.react.ReactApplication
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.elritec.base.clients.react.ReactEvent
import com.elritec.base.clients.react.ReactService
import com.elritec.jarvis.brownfield.BrownfieldReact
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * The lifecycle observer uses this top-level constant as its log tag.
 */
const val TAG = "ReactServiceImpl"

object ReactServiceImpl: ReactService {
    override fun manageReactLifecycle(activity: AppCompatActivity) {
        // An activity is both the React host and the lifecycle owner.
        divergedManageReactLifecycle(activity, activity.lifecycle)
    }

    override fun reactEvents(): Observable<ReactEvent> {
        // Each library event is rewrapped as a ReactEvent carrying its eventKey and json.
        return BrownfieldReact.shared.reactEvents().map {
            ReactEvent(it.eventKey, it.json)
        }
    }

    override fun reactEvents(eventName: String, uniqueID: String): Observable<Unit> {
        return BrownfieldReact.shared.reactEvents(eventName, uniqueID)
    }

    override fun <T : Any> reactEvents(
        eventName: String,
        uniqueID: String,
        clazz: KClass<T>
    ): Observable<T> {
        return BrownfieldReact.shared.reactEvents(eventName, uniqueID, clazz)
    }

    override fun postEventToReact(eventName: String, uniqueID: String, payload: Any?) {
        BrownfieldReact.shared.postEventToReact(eventName, uniqueID, payload)
    }

    override fun manageReactLifecycle(fragment: Fragment) {
        // Events follow the fragment's lifecycle but are reported for its host activity;
        // requireActivity throws IllegalStateException if the fragment is not attached yet.
        divergedManageReactLifecycle(fragment.requireActivity(), fragment.lifecycle)
    }

    override fun reactView(
        activity: AppCompatActivity,
        componentName: String,
        initialProps: Bundle?
    ): View {
        return BrownfieldReact.shared.reactView(activity, componentName, initialProps)
    }

    override fun reactView(
        activity: AppCompatActivity,
        reactRootView: View,
        componentName: String,
        initialProps: Bundle?
    ): View {
        // The cast throws ClassCastException unless the given view is a ReactRootView; the
        // fragment overload below has the same requirement.
        return BrownfieldReact.shared.reactView(
            activity,
            reactRootView as ReactRootView,
            componentName,
            initialProps
        )
    }

    override fun reactView(
        fragment: Fragment,
        componentName: String,
        initialProps: Bundle?
    ): View {
        return BrownfieldReact.shared.reactView(fragment, componentName, initialProps)
    }

    override fun reactView(
        fragment: Fragment,
        reactRootView: View,
        componentName: String,
        initialProps: Bundle?
    ): View {
        return BrownfieldReact.shared.reactView(
            fragment,
            reactRootView as ReactRootView,
            componentName,
            initialProps
        )
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        BrownfieldReact.shared.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onBackPressed(activity: Activity): Boolean {
        return BrownfieldReact.shared.onBackPressed(activity)
    }

    override fun shouldShowDevMenuOrReload(activity: Activity, keyCode: Int): Boolean {
        val shouldShowDevMenuOrReload = BrownfieldReact.shared.shouldShowDevMenuOrReload(activity, keyCode)
        return shouldShowDevMenuOrReload
    }

    private fun divergedManageReactLifecycle(
        activity: Activity,
        lifecycle: Lifecycle
    ) {
        // This cast throws unless the application implements ReactApplication. The host is read
        // once, when the observer is registered.
        val reactNativeHost = (activity.applicationContext as ReactApplication).reactNativeHost
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // In React Native, reading reactInstanceManager creates an instance when none
                // exists, so the hasInstance guard keeps lifecycle events from starting React on
                // their own.
                if (reactNativeHost.hasInstance()) {
                    Log.i(TAG, "onResume $activity")
                    val rnManager = reactNativeHost.reactInstanceManager
                    // The activity is passed as the back-button handler only if it implements
                    // DefaultHardwareBackBtnHandler; otherwise null is passed.
                    rnManager.onHostResume(
                        activity,
                        activity as? DefaultHardwareBackBtnHandler
                    )
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                if (reactNativeHost.hasInstance()) {
                    Log.i(TAG, "onPause $activity")
                    reactNativeHost.reactInstanceManager.onHostPause(activity)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Destroy is reported only while the manager is not RESUMED, so a host that is
                // currently resumed, such as another activity that took over, is not torn down
                // when this activity goes away.
                if (reactNativeHost.hasInstance() && reactNativeHost.reactInstanceManager.lifecycleState != LifecycleState.RESUMED) {
                    Log.i(TAG, "onDestroy $activity")
                    reactNativeHost.reactInstanceManager.onHostDestroy(activity)
                }
            }
        })
    }
}

package com.elritec.base.clients.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import kotlin.reflect.KClass

// Client interface for the React client library, used to make sure that
// React support is not broken from inside the main application.
interface ReactService {

    // React events observable
    fun reactEvents(): Observable<ReactEvent>

    // Events identified by their name and unique ID, typed by the given class
    fun <T : Any> reactEvents(eventName: String, uniqueID: String, reflectionObject: KClass<T>): Observable<T>

    // Shorthand for events identified by their name and unique ID, without a class
    fun reactEvents(eventName: String, uniqueID: String): Observable<Unit>

    // Manage the React lifecycles
    fun manageReactLifecycle(activity: AppCompatActivity)
    /**
     * Fragment overload of the lifecycle hook above; call the one that matches the React view's
     * host.
     */
    fun manageReactLifecycle(fragment: Fragment)

    // Whether this key press should show the React dev menu or reload
    fun shouldShowDevMenuOrReload(activity:Activity, keyCode: Int):Boolean

    // Posts an event to the React views
    fun postEventToReact(eventKey: String, json: String, payload: Any? = null)

    fun onBackPressed(activity: Activity):Boolean

    // Forwards the activity's results to React
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    // Views hosting the given React component
    fun reactView(activity:AppCompatActivity, reactRootView: View, componentName: String, initialProps: Bundle? = null) :View
    /**
     * Same as above but without a reactRootView argument; initialProps can be omitted and defaults
     * to null.
     */
    fun reactView(activity:AppCompatActivity, componentName: String, initialProps: Bundle? = null) :View
    /**
     * The Fragment-hosted variants mirror the AppCompatActivity ones, with and without a root
     * view.
     */
    fun reactView(fragment: Fragment, reactRootView: View, componentName: String, initialProps: Bundle? = null) :View
    fun reactView(fragment: Fragment, componentName: String, initialProps: Bundle? = null) :View
}

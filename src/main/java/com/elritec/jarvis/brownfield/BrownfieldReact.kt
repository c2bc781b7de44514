/*
 * Connects native Android screens to the React Native app owned by the application's
 * ReactNativeHost. Events from JS enter through onReactEvent into one PublishSubject, and
 * reactEvents filters them by a "name_uniqueID" key and decodes them with Gson. Native values go
 * out through postEventToReact into a second subject, which is read through nativeEvents. Activity
 * callbacks reach the host's ReactInstanceManager only when hasInstance() reports one. reactView
 * and manageReactLifecycle bind root views and host resume, pause and destroy to an AndroidX
 * Lifecycle.
 */
package com.elritec.jarvis.brownfield

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import com.facebook.react.common.LifecycleState
import com.facebook.react.devsupport.DoubleTapReloadRecognizer
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * The schedulers can be injected. By default subscription work runs on the IO pool and results are
 * delivered on the Android main thread.
 */
class BrownfieldReact(
    private val backgroundScheduler: Scheduler = io.reactivex.schedulers.Schedulers.io(),
    private val mainScheduler: Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread(),
) {
    private val gson = Gson()
    /**
     * Carries events coming from JS. A PublishSubject keeps no buffer, so a subscriber only sees
     * events posted after it subscribed.
     */
    private val reactEventsRelay: PublishSubject<ReactEvent> = PublishSubject.create()
    /**
     * Carries events going to JS and is read only through nativeEvents.
     */
    private val nativeEventsRelay: PublishSubject<ReactEvent> = PublishSubject.create()
    /**
     * The recognizer keeps state between key presses, so this one instance must serve every call
     * to detect two presses of R.
     */
    private val doubleTapRecognizer: DoubleTapReloadRecognizer = DoubleTapReloadRecognizer()

    /**
     * BrownfieldViewContainer looks factories up here by name. Registering a name again replaces
     * the earlier factory.
     */
    private val brownfieldViewFactories: HashMap<String, BrownfieldViewFactory> = hashMapOf()
    // Resolvers are held weakly so a registration does not keep its owner alive
    private val brownfieldPromiseResolvers: HashMap<String, WeakReference<((Any) -> Any)>> = hashMapOf()

    fun getBrownfieldViewFactory(name: String): BrownfieldViewFactory? {
        return brownfieldViewFactories[name]
    }

    /**
     * Returns null both for an unknown key and for a resolver that has already been garbage
     * collected.
     */
    internal fun getPromiseResolver(key: String): ((Any) -> Any)? {
        return brownfieldPromiseResolvers[key]?.get()
    }

    /**
     * subscribeOn only moves the subscribe call. Items are still emitted on whichever thread calls
     * postEventToReact.
     */
    internal fun nativeEvents(): Observable<ReactEvent> {
        return nativeEventsRelay
                .subscribeOn(backgroundScheduler)
    }

    /**
     * When there is no instance, the result is dropped.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        reactHost(activity).run {
            if (hasInstance()) {
                reactInstanceManager.onActivityResult(activity, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Returns true when React took the back press; false tells the caller to run its default
     * handling.
     */
    fun onBackPressed(activity: Activity): Boolean {
        return reactHost(activity).run {
            if (hasInstance()) {
                reactInstanceManager.onBackPressed()
                true
            } else {
                false
            }
        }
    }

    /**
     * Returns false for a null intent or when there is no instance.
     */
    fun onNewIntent(activity: Activity, intent: Intent?): Boolean {
        return reactHost(activity).run {
            intent?.let {
                if (hasInstance()) {
                    reactInstanceManager.onNewIntent(intent)
                    true
                } else {
                    false
                }
            } ?: false
        }
    }

    /**
     * json may be null; the typed reactEvents overload skips such events.
     */
    internal fun onReactEvent(eventName: String, json: String?) {
        reactEventsRelay.onNext(ReactEvent(eventName, json))
    }

    /**
     * postEventToReact("close", "42", mapOf("a" to 1)) emits key "close_42" with json {"a":1}. A
     * null value is encoded as "null".
     */
    fun postEventToReact(eventName: String, uniqueID: String, value: Any?) {
        nativeEventsRelay.onNext(ReactEvent(eventKey(eventName, uniqueID), gson.toJson(value)))
    }

    /**
     * Emits every JS event without filtering, delivered on mainScheduler.
     */
    fun reactEvents(): Observable<ReactEvent> {
        return reactEventsRelay
                .observeOn(mainScheduler)
    }

    /**
     * Keeps only events whose key equals name_uniqueID and whose json is non-null, then decodes
     * them into clazz. A Gson failure inside map ends this stream with an error.
     */
    fun <T : Any> reactEvents(name: String, uniqueID: String, clazz: KClass<T>): Observable<T> {
        return reactEventsRelay
                .subscribeOn(backgroundScheduler)
                .filter { it.eventKey == eventKey(name, uniqueID) && it.json != null }
                .map { gson.fromJson(it.json, clazz.java) }
                .observeOn(mainScheduler)
    }

    /**
     * Emits Unit for each matching event, whatever its payload.
     */
    fun reactEvents(eventName: String, uniqueID: String): Observable<Unit> {
        return reactEventsRelay
                .subscribeOn(backgroundScheduler)
                .filter { it.eventKey == eventKey(eventName, uniqueID) }
                .map {  }
                .observeOn(mainScheduler)
    }

    fun registerBrownfieldViewFactory(name: String, factory: BrownfieldViewFactory) {
        brownfieldViewFactories[name] = factory
    }

    /**
     * Only a weak reference goes into the map. The returned subscription holds the strong one in
     * r, so the caller must keep it or the resolver may be collected. The same key overwrites the
     * earlier resolver.
     */
    fun registerPromiseResolver(
        key: String,
        resolver: ((Any) -> Any)
    ): ResolverSubscription {
        brownfieldPromiseResolvers[key] = WeakReference(resolver)

        return object : ResolverSubscription {
            var r: ((Any) -> Any)? = resolver

            // Removes by key, so it also removes any resolver registered later under the same key.
            override fun clear() {
                removePromiseResolver(key)
                r = null
            }
        }
    }

    fun removePromiseResolver(key: String) {
        brownfieldPromiseResolvers.remove(key)
    }
    
    /**
     * Acts only in developer-support mode with a live instance. Returns true when the key was
     * consumed.
     */
    fun shouldShowDevMenuOrReload(activity: Activity, keyCode: Int): Boolean {
        return reactHost(activity).run {
            if (hasInstance() && useDeveloperSupport) {
                // Menu key opens the dev menu, a double tap on R reloads
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    reactInstanceManager.showDevOptionsDialog()
                    true
                } else if (doubleTapRecognizer.didDoubleTapR(keyCode, activity.currentFocus)) {
                    reactInstanceManager.devSupportManager.handleReloadJS()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    /**
     * Throws ClassCastException if the application does not implement ReactApplication.
     */
    private fun reactHost(context: Context): ReactNativeHost {
        return (context.applicationContext as ReactApplication).reactNativeHost
    }

    private fun reactInstanceManager(context: Context): ReactInstanceManager {
        return reactHost(context).reactInstanceManager
    }

    companion object {
        /**
         * The underscore join makes ("a_b", "c") and ("a", "b_c") produce the same key, "a_b_c".
         */
        private fun eventKey(eventName: String, uniqueID: String): String {
            return "${eventName}_${uniqueID}"
        }

        /**
         * Created on first access with the default schedulers. BrownfieldViewContainer reads
         * factories from this instance, so views must be registered here.
         */
        @JvmStatic
        val shared: BrownfieldReact by lazy {
            BrownfieldReact()
        }
    }

    fun manageReactLifecycle(activity: AppCompatActivity) {
        activity.run { manageReactLifecycle(this, lifecycle) }
    }

    fun manageReactLifecycle(fragment: Fragment) {
        // requireActivity throws if the fragment is not attached. The observer follows the
        // fragment's lifecycle, not the activity's.
        fragment.run { manageReactLifecycle(requireActivity(), lifecycle) }
    }

    /**
     * Creates a new ReactRootView and starts the component in it.
     */
    fun reactView(activity: AppCompatActivity, componentName: String, initialProps: Bundle?): ReactRootView {
        return activity.run { reactView(this, lifecycle, componentName, initialProps) }
    }

    fun reactView(fragment: Fragment, componentName: String, initialProps: Bundle?): ReactRootView {
        return fragment.run { reactView(requireContext(), lifecycle, componentName, initialProps) }
    }

    /**
     * Starts the component in a root view the caller provides.
     */
    fun reactView(
        activity: AppCompatActivity,
        reactRootView: ReactRootView,
        componentName: String,
        initialProps: Bundle?
    ): ReactRootView {
        return activity.run { reactView(this, lifecycle, reactRootView, componentName, initialProps) }
    }

    fun reactView(
        fragment: Fragment,
        reactRootView: ReactRootView,
        componentName: String,
        initialProps: Bundle?
    ): ReactRootView {
        return fragment.run {
            reactView(
                requireContext(),
                lifecycle,
                reactRootView,
                componentName,
                initialProps
            )
        }
    }

    /**
     * Adds one observer per call, so calling it twice for the same lifecycle forwards each event
     * twice.
     */
    private fun manageReactLifecycle(activity: Activity, lifecycle: Lifecycle) {
        reactHost(activity).run {
            lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        if (hasInstance()) {
                            // The back handler is null unless the activity implements
                            // DefaultHardwareBackBtnHandler.
                            reactInstanceManager.onHostResume(activity, activity as? DefaultHardwareBackBtnHandler)
                        }
                    }

                    override fun onPause(owner: LifecycleOwner) {
                        if (hasInstance()) {
                            reactInstanceManager.onHostPause(activity)
                        }
                    }

                    override fun onDestroy(owner: LifecycleOwner) {
                        // If another screen has already resumed the host, its state is RESUMED.
                        // This destroy is then skipped, which keeps the shared instance alive for
                        // that screen. Otherwise the host is destroyed and its instance cleared.
                        if (hasInstance() && reactInstanceManager.lifecycleState != LifecycleState.RESUMED) {
                            reactInstanceManager.onHostDestroy(activity)
                            clear()
                        }
                    }
                }
            )
        }
    }

    private fun reactView(
        context: Context,
        lifecycle: Lifecycle,
        componentName: String,
        initialProps: Bundle? = null
    ): ReactRootView {
        return reactView(context, lifecycle, ReactRootView(context), componentName, initialProps)
    }

    private fun reactView(
        context: Context,
        lifecycle: Lifecycle,
        reactRootView: ReactRootView,
        componentName: String,
        initialProps: Bundle? = null
    ): ReactRootView {
        return reactRootView.apply {
            // Unlike the callbacks above, this does not check hasInstance() first.
            val reactInstanceManager =
                (context.applicationContext as ReactApplication).reactNativeHost.reactInstanceManager
            // Starts the component at once. Unmounting is left to the observer that follows.
            startReactApplication(reactInstanceManager, componentName, initialProps)

            // Release the root view together with its owner's lifecycle
            lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        unmountReactApplication()
                    }
                }
            )
        }
    }
}

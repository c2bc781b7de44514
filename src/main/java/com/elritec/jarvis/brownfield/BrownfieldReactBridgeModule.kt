package com.elritec.jarvis.brownfield

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import io.reactivex.disposables.Disposable

/**
 * The JS side's end of [BrownfieldReact]: JS posts its events here and asks the registered promise
 * resolvers for answers; native events are emitted to JS under their event key, with their json.
 */
class BrownfieldReactBridgeModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    private val gson = Gson()
    private var nativeEvents: Disposable? = null

    override fun getName(): String = "BrownfieldReact"

    override fun initialize() {
        super.initialize()
        nativeEvents = BrownfieldReact.shared.nativeEvents().subscribe { event ->
            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(event.eventKey, event.json)
        }
    }

    override fun invalidate() {
        nativeEvents?.dispose()
        super.invalidate()
    }

    @ReactMethod
    fun postEvent(eventKey: String, json: String?) {
        BrownfieldReact.shared.onReactEvent(eventKey, json)
    }

    /** Resolves with the resolver's answer as json, or rejects when no resolver is registered under the key. */
    @ReactMethod
    fun resolve(key: String, inputs: ReadableMap?, promise: Promise) {
        val resolver = BrownfieldReact.shared.getPromiseResolver(key)
            ?: return promise.reject("no_resolver", "No promise resolver for $key")
        promise.resolve(gson.toJson(resolver(inputs?.toHashMap() ?: hashMapOf<String, Any?>())))
    }
}

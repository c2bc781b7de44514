package com.elritec.awsupload

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * React Native bridge module for AWS S3 background file uploads.
 */
@ReactModule(name = "AWSUploadBridgeModule")
class AWSUploadBridgeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private val reactContext = reactContext
    private val s3BackgroundClient = S3BackgroundClient.getInstance()

    /**
     * Only String, Int, Double, Float and Boolean values are written, and pairs of any other type
     * are dropped. A Float is widened to Double because WritableMap has no float setter.
     */
    private fun createEventBody(vararg pairs: Pair<String, Any>): WritableMap {
        val map = Arguments.createMap()
        pairs.forEach { (key, value) ->
            when (value) {
                is String -> map.putString(key, value)
                is Int -> map.putInt(key, value)
                is Double -> map.putDouble(key, value)
                is Float -> map.putDouble(key, value.toDouble())
                is Boolean -> map.putBoolean(key, value)
            }
        }
        return map
    }

    /**
     * This emits on the app-wide device event emitter, so each payload carries uploadSessionID to
     * let listeners tell sessions apart.
     */
    private fun sendEvent(eventName: String, params: WritableMap) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    /**
     * This must match the name in the ReactModule annotation, because JavaScript looks the module
     * up by this string.
     */
    override fun getName(): String {
        return "AWSUploadBridgeModule"
    }

    /**
     * Initiate a background upload to AWS S3.
     *
     * Progress updates are sent via the 'onUploadProgress' event.
     * Completion/failure is sent via 'onUploadCompleted' or 'onUploadFailed' events.
     * Invalid parameters are reported via 'onUploadFailed' as well.
     *
     * @param uploadSessionID Unique identifier for this upload session
     * @param localURI Local file URI
     * @param s3Location Map containing: key, bucket, region
     * @param credentials Map containing: accessKey, secretKey, sessionToken (optional)
     * @param metadata String values passed to the upload as metadata
     */
    @ReactMethod
    fun uploadFile(
        uploadSessionID: String,
        localURI: String,
        s3Location: ReadableMap,
        credentials: ReadableMap,
        metadata: ReadableMap
    ) {
        // The method returns nothing to JavaScript, so any exception here is reported as an
        // onUploadFailed event instead.
        try {
            // Parse S3 location
            val key = s3Location.getString("key") ?: throw IllegalArgumentException("Missing S3 key")
            // A missing key, bucket or region throws, which skips the upload and goes straight to
            // the catch.
            val bucket = s3Location.getString("bucket") ?: throw IllegalArgumentException("Missing S3 bucket")
            val region = s3Location.getString("region") ?: throw IllegalArgumentException("Missing S3 region")

            // Parse credentials
            val accessKey = credentials.getString("accessKey") ?: throw IllegalArgumentException("Missing access key")
            val secretKey = credentials.getString("secretKey") ?: throw IllegalArgumentException("Missing secret key")
            // The session token is optional, and null is passed through as is.
            val sessionToken = credentials.getString("sessionToken")

            // Parse metadata
            val metadataMap = mutableMapOf<String, String>()
            val metadataIterator = metadata.keySetIterator()
            while (metadataIterator.hasNextKey()) {
                val metaKey = metadataIterator.nextKey()
                val metaValue = metadata.getString(metaKey)
                // Null metadata values are omitted rather than sent as empty strings.
                if (metaValue != null) {
                    metadataMap[metaKey] = metaValue
                }
            }

            // Create data classes
            val s3UploadLocation = S3Location(key, bucket, region)
            val uploadCredentials = S3UploadCredentials(accessKey, secretKey, sessionToken)

            // Initiate upload with progress callbacks
            s3BackgroundClient.uploadFileInBackground(
                uploadSessionID = uploadSessionID,
                context = reactContext,
                fileURI = localURI,
                s3Location = s3UploadLocation,
                credentials = uploadCredentials,
                metadata = metadataMap,
                onUploadStarted = { sessionID, s3FileKey ->
                    sendEvent("onUploadStarted", createEventBody(
                        "uploadSessionID" to sessionID,
                        "s3FileKey" to s3FileKey
                    ))
                },
                onUploadProgress = { sessionID, s3FileKey, progress ->
                    sendEvent("onUploadProgress", createEventBody(
                        "uploadSessionID" to sessionID,
                        "s3FileKey" to s3FileKey,
                        "progress" to progress
                    ))
                },
                onUploadCompleted = { sessionID, s3FileKey ->
                    sendEvent("onUploadCompleted", createEventBody(
                        "uploadSessionID" to sessionID,
                        "s3FileKey" to s3FileKey
                    ))
                },
                onUploadFailed = { sessionID, s3FileKey, error ->
                    sendEvent("onUploadFailed", createEventBody(
                        "uploadSessionID" to sessionID,
                        "s3FileKey" to s3FileKey,
                        "error" to (error.message ?: "Unknown error")
                    ))
                }
            )
        } catch (e: Exception) {
            // The catch reads the key again so the failure can be matched to a file. An empty
            // string stands in when the key is absent.
            sendEvent("onUploadFailed", createEventBody(
                "uploadSessionID" to uploadSessionID,
                "s3FileKey" to (s3Location.getString("key") ?: ""),
                "error" to (e.message ?: "Invalid parameters")
            ))
        }
    }

    /**
     * Cancel an in-progress upload.
     *
     * @param uploadSessionID The upload session ID to cancel
     * @param s3FileKey The S3 file key for the upload
     */
    @ReactMethod
    fun cancelUpload(uploadSessionID: String, s3FileKey: String) {
        s3BackgroundClient.cancelUpload(uploadSessionID, s3FileKey)
    }

    /**
     * Clean up upload session tracking data.
     *
     * @param uploadSessionID The upload session ID to clean up
     */
    @ReactMethod
    fun cleanupUploadSession(uploadSessionID: String) {
        s3BackgroundClient.cleanupUploadSession(uploadSessionID)
    }

    /**
     * Get the current status of an upload.
     *
     * Resolves the promise with the status entries as a map of strings,
     * or rejects it with "GET_STATUS_FAILED" if the lookup throws.
     *
     * @param uploadSessionID The upload session ID to query
     * @param s3FileKey The S3 file key for the upload
     * @param promise Promise to resolve with the status map
     */
    @ReactMethod
    fun getUploadStatus(uploadSessionID: String, s3FileKey: String, promise: Promise) {
        try {
            // A lookup that throws rejects the promise with "GET_STATUS_FAILED" instead of
            // resolving with an empty map.
            val status = s3BackgroundClient.getUploadStatus(uploadSessionID, s3FileKey)
            // Convert Map<String, String> to WritableMap for React Native
            val writableMap = Arguments.createMap()
            status.forEach { (key, value) ->
                writableMap.putString(key, value)
            }
            promise.resolve(writableMap)
        } catch (e: Exception) {
            promise.reject("GET_STATUS_FAILED", e.message, e)
        }
    }
}

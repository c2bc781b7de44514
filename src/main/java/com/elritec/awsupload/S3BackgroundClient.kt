/*
 * Starts S3 uploads by handing the file, location, credentials and metadata to an Android service
 * through an Intent. Callbacks for each upload live in a process-wide registry keyed by
 * "sessionID:s3Key", and the companion's notify methods look them up there; progress reports pass
 * through a throttle first. One TransferUtility per session is built lazily and cached.
 * Cancellation and status queries only find transfers once that utility exists, and
 * cleanupUploadSession drops it along with that session's progress throttles.
 */
package com.elritec.awsupload

import android.content.Context
import android.content.Intent
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class S3BackgroundClient {

    /**
     * Holds one TransferUtility per upload session ID; it is filled only by setupTransferUtility
     * and emptied by cleanupUploadSession.
     */
    private val transferUtilities = ConcurrentHashMap<String, TransferUtility>()

    companion object {
        data class UploadCallbacks(
            val onUploadStarted: ((String, String) -> Unit)?,
            val onUploadCompleted: ((String, String) -> Unit)?,
            val onUploadFailed: ((String, String, Exception) -> Unit)?,
            val onUploadProgress: ((String, String, Float) -> Unit)?
        )

        // Keys join session and file key with a colon, so session "s1" and key "a/b.jpg" give
        // "s1:a/b.jpg"; living in the companion, the map is shared by the whole process.
        private val callbackRegistry  = ConcurrentHashMap<String, UploadCallbacks>()
        private val progressThrottler = ThrottledActionExecutor(1_000L)

        fun registerCallbacks(
            uploadSessionID: String,
            s3FileKey: String,
            callbacks: UploadCallbacks
        ) {
            /**
             * A second registration for the same session and key replaces the earlier callbacks.
             */
            callbackRegistry["$uploadSessionID:$s3FileKey"] = callbacks
        }

        fun unregisterCallbacks(uploadSessionID: String, s3FileKey: String) {
            val key = "$uploadSessionID:$s3FileKey"
            callbackRegistry.remove(key)
            // Drops this key's throttle entry as well, so nothing about this upload remains in
            // either map.
            progressThrottler.clear(key)
        }

        private fun clearProgressThrottlesForSession(uploadSessionID: String) {
            // The trailing colon keeps session "s1" from clearing the entries of session "s10".
            progressThrottler.clearByPrefix("$uploadSessionID:")
        }

        fun notifyUploadStarted(uploadSessionID: String, s3FileKey: String) {
            // The safe calls make this a no-op when nothing is registered or the callback is null.
            callbackRegistry["$uploadSessionID:$s3FileKey"]
                ?.onUploadStarted?.invoke(uploadSessionID, s3FileKey)
        }

        fun notifyUploadCompleted(uploadSessionID: String, s3FileKey: String) {
            callbackRegistry["$uploadSessionID:$s3FileKey"]
                ?.onUploadCompleted?.invoke(uploadSessionID, s3FileKey)
        }

        fun notifyUploadFailed(
            uploadSessionID: String,
            s3FileKey: String,
            error: Exception
        ) {
            callbackRegistry["$uploadSessionID:$s3FileKey"]
                ?.onUploadFailed?.invoke(uploadSessionID, s3FileKey, error)
        }

        fun notifyUploadProgress(
            uploadSessionID: String,
            s3FileKey: String,
            progress: Float
        ) {
            val key = "$uploadSessionID:$s3FileKey"
            // Progress reports that the throttler rejects are dropped, not queued; start,
            // completion and failure are never throttled.
            if (!progressThrottler.shouldExecute(key)) return
            callbackRegistry[key]?.onUploadProgress?.invoke(uploadSessionID, s3FileKey, progress)
        }

        @Volatile
        private var instance: S3BackgroundClient? = null

        fun getInstance(): S3BackgroundClient =
            instance ?: synchronized(this) {
                instance ?: S3BackgroundClient().also { instance = it }
            }
    }

    fun uploadFileInBackground(
        uploadSessionID: String,
        context: Context,
        fileURI: String,
        s3Location: S3Location,
        credentials: S3UploadCredentials,
        metadata: Map<String, String>,
        accelerated: Boolean = false,
        onUploadStarted: ((String, String) -> Unit)? = null,
        onUploadCompleted: ((String, String) -> Unit)? = null,
        onUploadFailed: ((String, String, Exception) -> Unit)? = null,
        onUploadProgress: ((String, String, Float) -> Unit)? = null
    ) {
        val s3FileKey = s3Location.key

        // Registered before startService so that the callbacks are in place before any
        // notification for this upload can arrive.
        registerCallbacks(uploadSessionID, s3FileKey, UploadCallbacks(
            onUploadStarted = onUploadStarted,
            onUploadCompleted = onUploadCompleted,
            onUploadFailed = onUploadFailed,
            onUploadProgress = onUploadProgress
        ))

        try {
            val intent = Intent(context, S3UploadService::class.java).apply {
                putExtra("uploadSessionID", uploadSessionID)
                putExtra("s3FileKey", s3FileKey)
                putExtra("fileURI", fileURI)
                putExtra("s3Location", s3Location)
                putExtra("credentials", credentials)
                // Copied into a HashMap because an Intent extra needs a Serializable value, which
                // the Map interface does not promise.
                putExtra("metadata", HashMap(metadata))
                putExtra("accelerated", accelerated)
            }
            // Starting a service can throw, for example when the app is not allowed to start
            // services from the background.
            context.startService(intent)
        } catch (error: Exception) {
            // The callbacks are removed first, so onUploadFailed is invoked directly rather than
            // through the registry.
            unregisterCallbacks(uploadSessionID, s3FileKey)
            onUploadFailed?.invoke(uploadSessionID, s3FileKey, error)
        }
    }

    fun cancelUpload(uploadSessionID: String, s3FileKey: String) {
        // Returns silently when the session has no TransferUtility or no upload transfer matches
        // the key; only the first match is cancelled.
        val transferUtility = transferUtilities[uploadSessionID] ?: return
        val observer = transferUtility.getTransfersWithType(TransferType.UPLOAD)
            .find { it.key == s3FileKey } ?: return
        transferUtility.cancel(observer.id)
    }

    fun cleanupUploadSession(uploadSessionID: String) {
        transferUtilities.remove(uploadSessionID)
        clearProgressThrottlesForSession(uploadSessionID)
    }

    fun getUploadStatus(uploadSessionID: String, s3FileKey: String): Map<String, String> {
        // An unknown session or key gives an empty map, not a map with an error entry.
        val transferUtility = transferUtilities[uploadSessionID] ?: return emptyMap()
        val observer = transferUtility.getTransfersWithType(TransferType.UPLOAD)
            .find { it.key == s3FileKey } ?: return emptyMap()

        // Gives the fraction with six decimals and a dot separator from Locale.US, so 512 of 2048
        // bytes gives "0.250000"; a zero total gives "0.000000" instead of dividing by zero.
        val progress = if (observer.bytesTotal > 0)
            "%.6f".format(Locale.US, observer.bytesTransferred.toFloat() / observer.bytesTotal)
        else "0.000000"

        return mapOf(
            "uploadSessionID" to uploadSessionID,
            "s3FileKey" to s3FileKey,
            "status" to S3Utils.statusToString(observer.state),
            "progress" to progress,
            "error" to ""
        )
    }

    internal fun setupTransferUtility(
        uploadSessionID: String,
        context: Context,
        s3Location: S3Location,
        credentials: S3UploadCredentials,
        accelerated: Boolean = false
    ): TransferUtility {
        // The utility is built once per session. Later calls get the cached one and ignore their
        // own location, credentials and accelerated flag. If building throws, nothing is stored.
        return transferUtilities.computeIfAbsent(uploadSessionID) {
            // Long-term keys come without a session token and sign with the keys alone.
            val awsCredentials = if (credentials.sessionToken.isNullOrEmpty())
                BasicAWSCredentials(credentials.accessKey, credentials.secretKey)
            else BasicSessionCredentials(
                credentials.accessKey,
                credentials.secretKey,
                credentials.sessionToken
            )

            val clientConfig = ClientConfiguration().apply {
                // Both timeouts are millisecond values narrowed to Int: 900000 for connecting and
                // 28800000 for the socket, both well within Int range.
                connectionTimeout = S3Config.DEFAULT_TIMEOUT_FOR_REQUEST.toInt()
                socketTimeout = S3Config.DEFAULT_TIMEOUT_FOR_RESOURCE.toInt()
                maxErrorRetry = S3Config.DEFAULT_RETRY_LIMIT_FOR_RESOURCE
            }

            val s3Client = AmazonS3Client(
                awsCredentials,
                Region.getRegion(S3Utils.awsRegion(s3Location.region)),
                clientConfig
            )
            s3Client.setRegion(Region.getRegion(S3Utils.awsRegion(s3Location.region)))

            // Accelerate mode sends requests to the bucket's S3 Transfer Acceleration endpoint.
            if (accelerated) {
                s3Client.setS3ClientOptions(
                    S3ClientOptions.builder()
                        .setAccelerateModeEnabled(true)
                        .build()
                )
            }

            try {
                val transferUtilityOptions = TransferUtilityOptions().apply {
                    transferThreadPoolSize = S3Config.DEFAULT_MULTI_PART_UPLOAD_CONCURRENCY
                }

                TransferUtility.builder()
                    .context(context)
                    .s3Client(s3Client)
                    .defaultBucket(s3Location.bucket)
                    .transferUtilityOptions(transferUtilityOptions)
                    .build()
            } catch (_: Exception) {
                // Any builder failure surfaces as this one error type, and the original exception
                // is discarded.
                throw S3ClientError.AWSSDKComponentInitializationFailure()
            }
        }
    }
}

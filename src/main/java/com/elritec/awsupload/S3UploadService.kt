/*
 * Runs S3 uploads as a foreground service, where each start intent carries one upload's session
 * ID, file key, file URI, S3Location, credentials, optional metadata and acceleration flag.
 * onStartCommand validates these, counts the upload in activeUploads, promotes the service to the
 * foreground with one shared notification, then uploadFile hands the file to the transfer utility
 * from S3BackgroundClient with an S3UploadListener attached. The listener's completion and error
 * callbacks, and uploadFile's own failure path, call handleUploadComplete, which decrements the
 * counter and stops the service at zero; progress callbacks redraw the notification.
 */
package com.elritec.awsupload

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.amazonaws.services.s3.model.ObjectMetadata
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * A service to handle S3 uploads in the background.
 */
class S3UploadService : Service() {

    /**
     * Companion object to hold service-related constants
     */
    companion object {
        /**
         * Extra keys callers must use when building the start intent; session ID, file key, URI,
         * location and credentials are required, metadata and accelerated are optional.
         */
        const val INTENT_KEY_UPLOAD_SESSION_ID = "uploadSessionID"
        const val INTENT_KEY_S3_FILE_KEY = "s3FileKey"
        const val INTENT_KEY_FILE_URI = "fileURI"
        const val INTENT_KEY_S3_LOCATION = "s3Location"
        const val INTENT_KEY_CREDENTIALS = "credentials"
        const val INTENT_KEY_METADATA = "metadata"
        const val INTENT_KEY_ACCELERATED = "accelerated"

        // Constants
        private const val TAG = "S3UploadService"
        private const val NOTIFICATION_CHANNEL_ID = "s3_upload_channel"
        private const val NOTIFICATION_CHANNEL_NAME = "Uploads"

        /**
         * One notification ID is shared by all concurrent uploads, so the latest progress update
         * from any upload overwrites it.
         */
        private const val NOTIFICATION_ID = 1001
    }

    // Track active uploads to know when to stop the service
    private val activeUploads = AtomicInteger(0)
    private val s3BackgroundClient = S3BackgroundClient.getInstance()
    /**
     * Guards startForeground so it runs once per foreground period; reset in handleUploadComplete
     * and onDestroy.
     */
    private var isForeground = false

    /**
     * Start-only service; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "Service created")
        // The channel must exist before startForeground posts a notification on it, hence creating
        // it as the service is created.
        createNotificationChannel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the counter and flag and removes the progress notification when the service is
        // torn down.
        activeUploads.set(0)
        isForeground = false
        notificationManager.cancel(NOTIFICATION_ID)
        Log.d(TAG, "Service destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent arrives when the system restarts this sticky service after killing it;
        // with no upload in flight that start is stopped.
        if (intent == null) {
            Log.w(TAG, "Received null intent")
            if (activeUploads.get() == 0) stopSelf(startId)
            return START_NOT_STICKY
        }

        // Extract parameters from intent using constants
        val uploadSessionID = intent.getStringExtra(INTENT_KEY_UPLOAD_SESSION_ID)
        // Each missing required extra aborts before the counter is incremented, so no upload is
        // counted that could never report completion.
        if (uploadSessionID == null) {
            Log.e(TAG, "Missing $INTENT_KEY_UPLOAD_SESSION_ID")
            return START_NOT_STICKY
        }

        val s3FileKey = intent.getStringExtra(INTENT_KEY_S3_FILE_KEY)
        if (s3FileKey == null) {
            Log.e(TAG, "Missing $INTENT_KEY_S3_FILE_KEY")
            return START_NOT_STICKY
        }

        val fileURI = intent.getStringExtra(INTENT_KEY_FILE_URI)
        if (fileURI == null) {
            Log.e(TAG, "Missing $INTENT_KEY_FILE_URI")
            return START_NOT_STICKY
        }

        // The typed getSerializableExtra overload yields null when the extra is absent or of
        // another class.
        val s3Location = intent.getSerializableExtra(INTENT_KEY_S3_LOCATION, S3Location::class.java)
        if (s3Location == null) {
            Log.e(TAG, "Missing or invalid $INTENT_KEY_S3_LOCATION")
            return START_NOT_STICKY
        }

        val credentials = intent.getSerializableExtra(INTENT_KEY_CREDENTIALS, S3UploadCredentials::class.java)
        if (credentials == null) {
            Log.e(TAG, "Missing or invalid $INTENT_KEY_CREDENTIALS")
            return START_NOT_STICKY
        }

        // Metadata is optional: a missing extra, or one that is not a HashMap, gives an empty map;
        // entries are taken to be String to String.
        val metadata = intent.getSerializableExtra(INTENT_KEY_METADATA, HashMap::class.java) as? HashMap<String, String> ?: emptyMap()
        val accelerated = intent.getBooleanExtra(INTENT_KEY_ACCELERATED, false)

        Log.d(TAG, "Starting upload for session: $uploadSessionID, key: $s3FileKey")

        // Increment active uploads counter
        activeUploads.incrementAndGet()

        // Promote to a foreground service if not already running in the foreground
        if (!isForeground) {
            startForeground(
                NOTIFICATION_ID,
                createNotification("Uploading files", "Upload in progress...")
            )
            isForeground = true
        }

        // Start the upload
        uploadFile(uploadSessionID, s3FileKey, fileURI, s3Location, credentials, metadata, accelerated)

        // START_STICKY asks the system to restart the service after it is killed; that restart
        // delivers the null intent handled above.
        return START_STICKY
    }

    // Lazy initialization for NotificationManager
    private val notificationManager: NotificationManager by lazy {
        // First used from onCreate via createNotificationChannel, so the system service is fetched
        // once the service has a context.
        getSystemService(NotificationManager::class.java)
    }

    /**
     * Builds the shared upload notification; a progress bar is added only when progress and max
     * are both positive, e.g. progress 0 shows plain text while 25 of 100 shows a quarter-filled
     * bar.
     */
    private fun createNotification(title: String, content: String, progress: Int = 0, max: Int = 100): Notification {
        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(android.R.drawable.ic_menu_upload) // Use built-in upload icon
            .setOngoing(true) // Make notification persistent
            .setPriority(-1) // Set priority to low for background uploads
            .setOnlyAlertOnce(true) // Only alert on the first post, not on progress updates
            .also {
                if (progress > 0 && max > 0) {
                    it.setProgress(max, progress, false)
                }
            }
            .build()
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Shows progress for file uploads"
            setShowBadge(false) // Don't show badge on app icon
        }
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Re-posting under the same ID replaces the notification in place, and setOnlyAlertOnce keeps
     * each update silent.
     */
    private fun updateNotification(title: String, content: String, progress: Int = 0, max: Int = 100) {
        val notification = createNotification(title, content, progress, max)
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Called from the listener's completion or error callback, or from uploadFile's catch block,
     * each balancing one increment in onStartCommand.
     */
    private fun handleUploadComplete() {
        // Decrement active uploads counter
        val remainingUploads = activeUploads.decrementAndGet()

        // If no more active uploads, stop the service
        if (remainingUploads == 0) {
            // stopSelf with no start ID stops the service regardless of later start requests still
            // being counted.
            if (isForeground) {
                // Remove the foreground notification
                stopForeground(STOP_FOREGROUND_REMOVE)
                isForeground = false

                // Stop the service
                stopSelf()
            }
        }
    }

    private fun uploadFile(
        uploadSessionID: String,
        s3FileKey: String,
        fileURI: String,
        s3Location: S3Location,
        credentials: S3UploadCredentials,
        metadata: Map<String, String>,
        accelerated: Boolean
    ) {
        // Any failure here, such as a bad URI, a missing file or an exception from the transfer
        // utility, reports failure and balances the counter.
        try {
            // Set up the transfer utility
            val transferUtility = s3BackgroundClient.setupTransferUtility(
                uploadSessionID, this, s3Location, credentials, accelerated
            )

            // Parse the file URI and create a File object
            val fileUri = Uri.parse(fileURI)
            val path = fileUri.path ?: throw IllegalArgumentException("Invalid file URI")
            val file = File(path)
            if (!file.exists()) throw IllegalArgumentException("File does not exist: ${file.absolutePath}")

            // Add metadata
            val metaDataObject = ObjectMetadata()
            // Each entry becomes user metadata on the object; the object itself is written to
            // s3Location.key, while s3FileKey only identifies the upload in callbacks.
            metadata.forEach { (key, value) ->
                metaDataObject.addUserMetadata(key, value)
            }
            // Content type follows the extension, e.g. clip.MP4 becomes video/mp4; unknown
            // extensions get the fallback type.
            metaDataObject.contentType = S3Utils.mimeTypeForFileExtension(file.extension)

            // Start the upload
            val transferObserver = transferUtility.upload(
                s3Location.bucket, s3Location.key, file, metaDataObject
            )

            // Set the transfer listener
            transferObserver.setTransferListener(
                S3UploadListener(
                    uploadSessionID = uploadSessionID,
                    s3FileKey = s3FileKey,
                    onUploadComplete = { handleUploadComplete() },
                    onProgressUpdate = { progress ->
                        updateNotification("Uploading files", "Uploading... ${progress}%", progress, 100)
                    }
                )
            )

            // Notify that upload has started
            S3BackgroundClient.notifyUploadStarted(uploadSessionID, s3FileKey)

        } catch (e: Exception) {
            Log.e(TAG, "Error starting upload", e)
            // Notified before unregistering, the same order the listener uses.
            S3BackgroundClient.notifyUploadFailed(uploadSessionID, s3FileKey, e)
            S3BackgroundClient.unregisterCallbacks(uploadSessionID, s3FileKey)

            // Signal service that this upload is complete (failed)
            handleUploadComplete()
        }
    }
}

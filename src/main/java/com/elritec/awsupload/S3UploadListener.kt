/*
 * Receives transfer callbacks for one upload and forwards them to S3BackgroundClient's static
 * notify methods, tagged with the session ID and file key. On an error or the COMPLETED state it
 * notifies, unregisters the callbacks for that session and key, then calls onUploadComplete so the
 * owner can count the upload as finished. Progress goes to the client as a 0–1 fraction and to
 * onProgressUpdate as a whole percent.
 */
package com.elritec.awsupload

import android.util.Log
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

class S3UploadListener(
    private val uploadSessionID: String,
    private val s3FileKey: String,
    private val onUploadComplete: () -> Unit,
    private val onProgressUpdate: (Int) -> Unit,
) : TransferListener {

    override fun onError(id: Int, ex: Exception?) {
        // A null exception still reports a failure, using a generic placeholder in its place.
        val exception = ex ?: Exception("Unknown error")
        Log.e("S3UploadListener", "onError: $id", exception)
        S3BackgroundClient.notifyUploadFailed(uploadSessionID, s3FileKey, exception)
        S3BackgroundClient.unregisterCallbacks(uploadSessionID, s3FileKey)

        // Signal service that this upload is complete (failed)
        onUploadComplete()
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        // Skips updates while the total size is zero or unknown, which also keeps the division
        // from running on a zero total.
        if (bytesTotal > 0) {
            val progress = bytesCurrent.toFloat() / bytesTotal
            Log.d("S3UploadListener", "onProgressChanged: $id, progress: $progress ($bytesCurrent/$bytesTotal)")
            S3BackgroundClient.notifyUploadProgress(uploadSessionID, s3FileKey, progress)
            // Truncates to an integer percent, e.g. 512 of 2048 bytes gives 0.25 to the client and
            // 25 here.
            onProgressUpdate((progress * 100).toInt())
        }
    }

    override fun onStateChanged(id: Int, state: TransferState?) {
        Log.d("S3UploadListener", "onStateChanged: $id, state: $state")
        // Only COMPLETED is acted on; every other state, including FAILED and CANCELED, only gets
        // logged in this method.
        when (state) {
            TransferState.COMPLETED -> {
                S3BackgroundClient.notifyUploadCompleted(uploadSessionID, s3FileKey)
                S3BackgroundClient.unregisterCallbacks(uploadSessionID, s3FileKey)

                // Signal service that this upload is complete
                onUploadComplete()
            }
            else -> {}
        }
    }
}

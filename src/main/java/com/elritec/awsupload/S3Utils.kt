/*
 * Stateless helpers mapping strings and SDK enums for the upload code: region names to SDK
 * Regions, file extensions to MIME types, and TransferState values to short status labels. The
 * service uses the MIME lookup to set each object's content type.
 */
package com.elritec.awsupload

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.regions.Regions

object S3Utils {
    /**
     * Matching ignores case, e.g. EU-WEST-1 gives EU_WEST_1; any name not listed, including empty
     * or misspelled ones, falls back to US_EAST_1 without error.
     */
    fun awsRegion(regionString: String) = when (regionString.lowercase()) {
        "us-east-1" -> Regions.US_EAST_1
        "us-east-2" -> Regions.US_EAST_2
        "us-west-1" -> Regions.US_WEST_1
        "us-west-2" -> Regions.US_WEST_2
        "ca-central-1" -> Regions.CA_CENTRAL_1
        "eu-west-1" -> Regions.EU_WEST_1
        "eu-west-2" -> Regions.EU_WEST_2
        "eu-west-3" -> Regions.EU_WEST_3
        "eu-central-1" -> Regions.EU_CENTRAL_1
        "ap-south-1" -> Regions.AP_SOUTH_1
        "ap-northeast-1" -> Regions.AP_NORTHEAST_1
        "ap-northeast-2" -> Regions.AP_NORTHEAST_2
        "ap-southeast-1" -> Regions.AP_SOUTHEAST_1
        "ap-southeast-2" -> Regions.AP_SOUTHEAST_2
        "sa-east-1" -> Regions.SA_EAST_1
        else -> Regions.US_EAST_1
    }

    /**
     * Lowercases before lookup so JPG matches; extensions outside the table, including the empty
     * extension of a file without one, yield binary/octet-stream.
     */
    fun mimeTypeForFileExtension(ext: String) = FILE_EXTENSION_MIME_TYPES[ext.lowercase()] ?: "binary/octet-stream"

    /**
     * Keys must stay lowercase, since lookups lowercase the extension first.
     */
    private val FILE_EXTENSION_MIME_TYPES = mapOf(

        // Video types
        "mp4" to "video/mp4",

        // Image types
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "png" to "image/png",

        // Media index file
        "ts" to "video/MP2T",
    )

    /**
     * Collapses the SDK states into six labels: waits for start, resume or network read Waiting,
     * pending pause or cancel read as the state they lead to, and PART_COMPLETED counts as
     * Running.
     */
    fun statusToString(status: TransferState): String =
        when (status) {
            TransferState.WAITING -> "Waiting"
            TransferState.IN_PROGRESS -> "Running"
            TransferState.PAUSED -> "Paused"
            TransferState.RESUMED_WAITING -> "Waiting"
            TransferState.COMPLETED -> "Completed"
            TransferState.CANCELED -> "Cancelled"
            TransferState.FAILED -> "Error"
            TransferState.WAITING_FOR_NETWORK -> "Waiting"
            TransferState.PART_COMPLETED -> "Running"
            TransferState.PENDING_CANCEL -> "Cancelled"
            TransferState.PENDING_PAUSE -> "Paused"
            TransferState.PENDING_NETWORK_DISCONNECT -> "Waiting"
            else -> "Unknown"
        }
}

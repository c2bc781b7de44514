/*
 * Shared constants: client timeouts in milliseconds, the retry count and the transfer thread pool
 * size.
 */
package com.elritec.awsupload

object S3Config {

    const val DEFAULT_TIMEOUT_FOR_REQUEST = 15 * 60 * 1000L

    const val DEFAULT_TIMEOUT_FOR_RESOURCE = 8 * 60 * 60 * 1000L

    const val DEFAULT_RETRY_LIMIT_FOR_RESOURCE = 6

    const val DEFAULT_MULTI_PART_UPLOAD_CONCURRENCY = 3
}

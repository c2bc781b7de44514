package com.elritec.awsupload

import java.io.Serializable

/**
 * Bundles the three S3 coordinates that are always needed together:
 * which bucket, what key, and which region. All three are required.
 */
data class S3Location(
    val key: String,
    val bucket: String,
    val region: String
) : Serializable

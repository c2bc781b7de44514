/*
 * Serializable key pair with optional session token and expiry, carried in service intents.
 */
package com.elritec.awsupload

import java.io.Serializable

data class S3UploadCredentials(
    val accessKey: String,
    val secretKey: String,
    val sessionToken: String? = null,
    val expiration: Long? = null
) : Serializable

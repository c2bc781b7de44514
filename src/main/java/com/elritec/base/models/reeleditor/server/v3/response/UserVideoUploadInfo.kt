/*
 * Mutable holder for the key, policy, signature, credentials, bucket and write URI used to upload
 * a video; every field has a default, so it can be built empty.
 */
package com.elritec.base.models.reeleditor.server.v3.response

data class UserVideoUploadInfo(
    var key: String = "",
    var policy: String = "",
    var signature: String = "",
    var accessKey: String = "",
    var writeUri: String = "",
    var contentServerId: Int = 0,
    var secretKey: String = "",
    var bucket: String = "",
)

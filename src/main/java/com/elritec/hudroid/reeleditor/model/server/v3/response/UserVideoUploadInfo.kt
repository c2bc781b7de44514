/*
 * Mutable upload credentials and target; every field defaults to empty or zero, allowing a
 * no-argument instance.
 */
package com.elritec.hudroid.reeleditor.model.server.v3.response

data class UserVideoUploadInfo(
        var key: String = "",
        var policy: String = "",
        var signature: String = "",
        var accessKey: String = "",
        var writeUri: String = "",
        var contentServerId: Int = 0,
        var secretKey: String = "",
        var bucket: String = ""
)

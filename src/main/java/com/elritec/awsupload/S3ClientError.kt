/*
 * Sealed family of upload exceptions with fixed messages, except UploadError, whose message comes
 * from the caller, so a `when` over them can be exhaustive.
 */
package com.elritec.awsupload

sealed class S3ClientError(message: String) : Exception(message) {
    class AWSSDKComponentInitializationFailure :
        S3ClientError("Failed to initialize AWS SDK component")

    class InvalidCredentials :
        S3ClientError("Invalid AWS credentials")

    class DuplicateRequest :
        S3ClientError("Duplicate upload request for the same S3 key")

    class UploadError(message: String) :
        S3ClientError(message)
}

package com.elritec.hudroid.capture.utilities

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.elritec.base.utilities.UiUtils
import com.elritec.logging.Hudlog

/**
 * Resolves bucket regions with a live S3 lookup, caching the result and falling back to a fixed
 * name-to-region table when the lookup throws.
 */
object AwsUtils {

    /**
     * Used only when the live lookup throws. Bucket names not listed here resolve to US_EAST_1.
     */
    private val knownBucketRegions: Map<String, Regions> = mapOf(
            "apne1-hudlvid" to Regions.AP_NORTHEAST_1,
            "apse1-hudlvid" to Regions.AP_SOUTHEAST_1,
            "apse2-hudlvid" to Regions.AP_SOUTHEAST_2,
            "euc1-hudlvid" to Regions.EU_CENTRAL_1,
            "euw1-hudlvid" to Regions.EU_WEST_1,
            "sae1-hudlvid" to Regions.SA_EAST_1,
            "usw2-hudlvid" to Regions.US_WEST_1,

            "upload-apne1-hudlvid" to Regions.AP_NORTHEAST_1,
            "upload-apse1-hudlvid" to Regions.AP_SOUTHEAST_1,
            "upload-apse2-hudlvid" to Regions.AP_SOUTHEAST_2,
            "upload-euc1-hudlvid" to Regions.EU_CENTRAL_1,
            "upload-euw1-hudlvid" to Regions.EU_WEST_1,
            "upload-only-hudlvid" to Regions.US_EAST_1,
            "upload-sae1-hudlvid" to Regions.SA_EAST_1,
            "upload-usw2-hudlvid" to Regions.US_WEST_1)

    private val defaultRegion: Region = Region.getRegion(Regions.US_EAST_1)

    /**
     * Holds only results from lookups that did not throw, so a fallback answer is retried against
     * S3 on the next call. Entries never expire.
     */
    private val dynamicBucketCache = HashMap<String, Region>()

    /**
     * Creates the AWS credentials needed in order to interact with S3 services.
     *
     * @param accessKey Access key to s3 bucket
     * @param secretKey Secret key to s3 bucket
     * @param sessionToken Session token for aws session, can be null
     */
    @JvmStatic
    @JvmOverloads
    fun createAwsCredentials(accessKey: String, secretKey: String, sessionToken: String? = null): AWSCredentials =
            if (sessionToken != null) BasicSessionCredentials(accessKey, secretKey, sessionToken)
            else BasicAWSCredentials(accessKey, secretKey)

    /**
     * Returns region based on bucket.
     *
     * @param credentials AWS credentials needed to make various calls to AWS based on bucket name
     * @param bucket Bucket name to get region of
     */
    @JvmStatic
    fun regionFromBucket(credentials: AWSCredentials, bucket: String): Region {
        // This check runs before the cache is read, so even cached buckets must be requested off
        // the main thread.
        if (UiUtils.isOnMainThread()) { throw IllegalStateException("Must be run on a background thread.") }

        dynamicBucketCache[bucket]?.let { return it }

        // Any exception from the live lookup is swallowed here, so callers always get a region.
        return try {
            // This can already be the default region when S3 reports an empty or unparsable
            // location, and that default is cached like a real answer.
            val region = dynamicRegionForHudlBucket(bucket, credentials)
            cacheDynamicBucketRegion(bucket, region)
            region
        } catch (exception: Exception) {
            // Default to checking hardcoded bucket list.
            mappedRegionForHudlBucket(bucket)
        }
    }

    /**
     * Try to find bucket region from bucket name using hardcoded list of buckets and regions.
     *
     * @param bucket
     * @return mapped region, if available. Default region if not available.
     */
    private fun mappedRegionForHudlBucket(bucket: String): Region {
        return knownBucketRegions[bucket]
                ?.let { Region.getRegion(it) }
                ?: defaultRegion
    }

    private fun dynamicRegionForHudlBucket(bucket: String,
                                           credentials: AWSCredentials): Region {
        try {
            // Use bucket location default region since we're specifying the bucket's region
            val s3Client = HudlS3Client(credentials, defaultRegion)
            val regionString = s3Client.getBucketLocation(bucket)
            return regionForAWSBucketLocation(regionString, bucket)
        } catch (exception: Exception) {
            val errorMessage = "[S3GetBucketLocation] Error: ${exception.message}, Bucket=$bucket"
            Hudlog.logError(errorMessage, "S3GetBucketLocation", null)
            Hudlog.reportException(exception)
            // Rethrown so that regionFromBucket uses the fixed table and skips caching.
            throw exception
        }
    }

    private fun regionForAWSBucketLocation(location: String, bucket: String): Region {
            // An empty location maps to US_EAST_1 instead of failing. This result is cached by the
            // caller.
            if (location.isEmpty()) {
                val emptyMessage = "[S3GetBucketLocation] Location was empty. Bucket=$bucket"
                Hudlog.logError(emptyMessage, "S3GetBucketLocation", null)
                return defaultRegion
            }

            return try {
                // If valid location, this should correlate to a valid region enum
                val s3Region = com.amazonaws.services.s3.model.Region.fromValue(location)
                s3Region.toAWSRegion()
            } catch (exception: IllegalArgumentException) {
                // If unexpected location, then default to the default region (US_EAST_1).
                val notFoundMessage = "[S3GetBucketLocation] Location ${location} able to be parsed into an AWS Region. Bucket=$bucket"
                Hudlog.logError(notFoundMessage, "S3GetBucketLocation", null)
                defaultRegion
            }
    }

    private fun cacheDynamicBucketRegion(bucket: String, region: Region) {
        dynamicBucketCache[bucket] = region
    }

    /**
     * Returns exception if an upload listener throws an exception
     *
     * @param listeners Optional arr of upload listeners
     */
    @JvmStatic
    fun checkForUploadErrors(vararg listeners: UploadListener?): Exception? {
        // Returns the first non-null error in argument order and skips null listeners. Returns
        // null when nothing failed or no listeners are passed.
        listeners.forEach {
            val exception: Exception? = it?.error
            exception?.let { return it }
        }
        return null
    }
}

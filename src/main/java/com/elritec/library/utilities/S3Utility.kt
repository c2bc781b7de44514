/*
 * Defines base URL prefixes for assets under the PROD and THOR paths.
 */
package com.elritec.library.utilities

const val S3_ASSET_PROD_BASE_PATH = "https://content-bucket.example/phoenix/PROD/"
const val S3_ASSET_THOR_BASE_PATH = "https://content-bucket.example/phoenix/THOR/"

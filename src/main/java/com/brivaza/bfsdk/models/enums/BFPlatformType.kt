/*
 * Plain enum of seven platform type values with no data or logic.
 */
package com.brivaza.bfsdk.models.enums

enum class BFPlatformType {
    Roku,
    AppleTV,
    AndroidTV,
    AmazonFireTV,
    AppleMobile,
    AndroidMobile,
    AmazonFireMobile
}

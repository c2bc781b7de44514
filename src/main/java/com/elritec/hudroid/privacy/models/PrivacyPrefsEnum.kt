/*
 * Lists the privacy choices; their ordinals 0, 1 and 2 serve as flag bits.
 */
package com.elritec.hudroid.privacy.models

enum class PrivacyPrefsEnum {
    NONE,
    DISABLE_SHARE_DATA_FOR_TRACKING,
    DISABLE_SHARE_DATA_FOR_PROMOTIONS
}

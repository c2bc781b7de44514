package com.elritec.base.models.privacyprefs.api.response

import com.google.gson.annotations.SerializedName

/**
 * The value may be read from either the `userPrivacySettingsInt` or the `updateUserPrivacySettingsInt` key.
 */
class PrivacyPrefResponseDataDto(
    @field:SerializedName(
        value = "userPrivacySettingsInt",
        alternate = ["updateUserPrivacySettingsInt"],
    )
    val userPrivacySettingsInt: Int,
)

package com.elritec.base.models.privacyprefs.api.response

import serialization.FieldReference

/**
 * The value may be read from either the `userPrivacySettingsInt` or the `updateUserPrivacySettingsInt` key.
 */
class PrivacyPrefResponseDataDto(
    @field:FieldReference(
        value = "userPrivacySettingsInt",
        alternate = "updateUserPrivacySettingsInt",
    )
    val userPrivacySettingsInt: Int,
)

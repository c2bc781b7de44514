package com.elritec.base.models.privacyprefs.api.request

/**
 * Request DTO to update the user's privacy settings
 */
class PrivacyPrefUpdateDto (userId: String, userPrivacySettingsInt: Int){
    /**
     * Matches the operation name declared in query.
     */
    val operationName = "Android_UserPrivacySettings_UpdateUserPrivacySettingsInt_r2"
    val variables: MutableMap<String, String> = HashMap<String, String>()
            .also {
                it["userId"] = userId
                // The map holds only strings, so the number is sent as text, e.g. 5 becomes "5".
                it["userPrivacySettingsInt"] = userPrivacySettingsInt.toString()
            }
    val query = """mutation Android_UserPrivacySettings_UpdateUserPrivacySettingsInt_r2(${'$'}userId: String!, ${'$'}userPrivacySettingsInt: Int!) { updateUserPrivacySettingsInt(input: {userId: ${'$'}userId, userPrivacySettingsInt: ${'$'}userPrivacySettingsInt })}"""
}

package com.elritec.base.models.privacyprefs.api.request

/**
 * Request DTO to update the user's privacy settings
 */
class PrivacyPrefUpdateDto (userId: String, userPrivacySettingsInt: Int){
    /**
     * Matches the operation name declared in query.
     */
    val operationName = "Android_UserPrivacySettings_UpdateUserPrivacySettingsInt_r2"
    val variables: MutableMap<String, Any> = HashMap<String, Any>()
            .also {
                it["userId"] = userId
                // Sent as a JSON number, e.g. 5, as the mutation declares Int!.
                it["userPrivacySettingsInt"] = userPrivacySettingsInt
            }
    val query = """mutation Android_UserPrivacySettings_UpdateUserPrivacySettingsInt_r2(${'$'}userId: String!, ${'$'}userPrivacySettingsInt: Int!) { updateUserPrivacySettingsInt(input: {userId: ${'$'}userId, userPrivacySettingsInt: ${'$'}userPrivacySettingsInt })}"""
}

/*
 * Builds a GraphQL read payload: operation name, query text, and a variables map holding userId.
 */
package com.elritec.base.models.privacyprefs.api.request

/**
 * Request DTO for getting Privacy Settings
 */
class PrivacyPrefRequestDto(userId: String) {
    val operationName = "Android_UserPrivacySettings_UserPrivacySettingsInt_r2"
    val variables: MutableMap<String, String> = HashMap<String, String>()
        .also {
            it["userId"] = userId
        }
    /**
     * ${'$'} yields a literal dollar in the raw string, avoiding templates.
     */
    val query = """query Android_UserPrivacySettings_UserPrivacySettingsInt_r2(${'$'}userId: String!) {userPrivacySettingsInt(userId: ${'$'}userId)}"""
}

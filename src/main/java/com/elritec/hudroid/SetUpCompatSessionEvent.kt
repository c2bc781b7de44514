/*
 * Bundles base URL, auth token, user, optional team ID and behaviors into one event.
 */
package com.elritec.hudroid

data class SetUpCompatSessionEvent(val baseURL: String, val authToken: String, val user: HudlAppUser, val currentTeamID: String?, val behaviors: Map<String, Any>)

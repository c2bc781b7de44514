package com.brivaza.bfsdk.access.authentication

/**
 * The viewer's token, and which kind of token it is.
 */
data class UserAuthenticationInfo(val token: String, val type: BroadcastAuthenticationType)

/*
 * The token kind in UserAuthenticationInfo; authenticate branches on it to pick an endpoint.
 */
package com.brivaza.bfsdk.access.authentication

enum class BroadcastAuthenticationType {
    UserToken,
    Auth0AccessToken
}

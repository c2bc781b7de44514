/*
 * The two non-throwing outcomes of authenticate: not required, or authenticated.
 */
package com.brivaza.bfsdk.access.authentication

sealed class AuthenticationSuccess {
    object AuthenticationNotRequired : AuthenticationSuccess()
    data class Authenticated(val auth: Authentication) : AuthenticationSuccess()
}

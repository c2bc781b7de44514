/*
 * A sealed Throwable for authentication failures: four singleton cases, plus one case that carries
 * an optional code.
 */
package com.brivaza.bfsdk.access.authentication

sealed class AuthenticationFailure : Throwable() {
    object LoginExpired : AuthenticationFailure()
    object NotLoggedIn : AuthenticationFailure()
    object FailToGetDeviceGuid : AuthenticationFailure()
    object FailToLoadResponse : AuthenticationFailure()
    data class UserDoesNotHaveAccessToContent(val code: String?) : AuthenticationFailure()
}

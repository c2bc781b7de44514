/*
 * Closed set of singleton errors that token-user login and logout pass to callbacks.
 */
package com.brivaza.bfsdk.viewmodels

sealed class UserLoginError : Throwable() {
    object FailedToLogin : UserLoginError()
    object FailedToLogOut : UserLoginError()
    object NoUserAvailableToLogout : UserLoginError()
    object LoginResponseFail : UserLoginError()
}

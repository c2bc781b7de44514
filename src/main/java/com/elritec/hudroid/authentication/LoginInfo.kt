/*
 * Holds a username, password and server address together.
 */
package com.elritec.hudroid.authentication

data class LoginInfo(
    val username: String,
    val password: String,
    val server: String
)

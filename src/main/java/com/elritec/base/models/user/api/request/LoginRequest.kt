/*
 * Login credentials body whose two fields Gson writes as "username" and "password".
 */
package com.elritec.base.models.user.api.request

import com.google.gson.annotations.SerializedName

class LoginRequest(username: String, password: String) {
    @SerializedName("username")
    var username: String = username
    @SerializedName("password")
    var password: String = password
}

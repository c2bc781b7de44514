/*
 * The authenticator contract: a suspend authenticate for a user and a device, plus mutable limits.
 */
package com.brivaza.bfsdk.access.authentication

import com.brivaza.bfsdk.models.api.AppAuthLimits

interface IAuthentication {
    var limits: AppAuthLimits?
    suspend fun authenticate(user: UserAuthenticationInfo, deviceGuid: String): AuthenticationSuccess
}

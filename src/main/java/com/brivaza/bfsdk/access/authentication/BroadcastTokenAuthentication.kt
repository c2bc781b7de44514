/*
 * Checks whether a user may access one broadcast in one domain by asking the client API about the
 * user's token. authenticate sends the token to either a user-token status call or an Auth0 call,
 * and both paths work the same way. An authorized reply stores its limits in the shared limits
 * field and returns Authenticated. Any other reply leads to a user-code request for the device
 * GUID, and that code is thrown inside UserDoesNotHaveAccessToContent.
 */
package com.brivaza.bfsdk.access.authentication

import com.brivaza.bfsdk.clientapi.interfaces.BFClientAuth
import com.brivaza.bfsdk.clientapi.interfaces.fetchAuth0BroadcastAuthAsync
import com.brivaza.bfsdk.clientapi.interfaces.fetchTokenUserCodeAsync
import com.brivaza.bfsdk.clientapi.interfaces.fetchTokenUserStatusAsync
import com.brivaza.bfsdk.clientapi.request.Auth0BroadcastAuthRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserCodeRequest
import com.brivaza.bfsdk.clientapi.request.TokenUserStatusRequest
import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.general.BroadcastInfo
import kotlin.coroutines.cancellation.CancellationException

class BroadcastTokenAuthentication(
    private val client: BFClientAuth,
    private val domain: String,
    private val broadcast: BroadcastInfo
) : IAuthentication {

    /**
     * This is set only on an authorized reply and is never cleared here, so after a later failure
     * it still holds the earlier limits.
     */
    override var limits: AppAuthLimits? = null

    private suspend fun fetchTokenUserStatusAsync(userToken: String, deviceGuid: String): AuthenticationSuccess {
        // Any exception from the status call other than cancellation counts as unauthorized instead of propagating.
        val statusResponse = runCatching {
            client.fetchTokenUserStatusAsync(request = TokenUserStatusRequest(userToken, broadcast.id), inDomain = domain)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        // A failed call gives null, and null falls through to the user-code request just as
        // authorized == false does.
        if (statusResponse?.authorized == true) {
            limits = statusResponse.limit
            return AuthenticationSuccess.Authenticated(Authentication(broadcast, statusResponse.limit))
        }

        // This call is not wrapped in runCatching, so its exceptions propagate instead of the
        // access failure.
        val tokenResponse =
            client.fetchTokenUserCodeAsync(request = TokenUserCodeRequest(deviceGuid, broadcast.id), inDomain = domain)

        throw AuthenticationFailure.UserDoesNotHaveAccessToContent(tokenResponse.code)
    }

    private suspend fun fetchAuth0BroadcastAuthAsync(accessToken: String, deviceGuid: String): AuthenticationSuccess {
        // This works like the user-token path: cancellation is rethrown and any other error
        // becomes null.
        val statusResponse = runCatching {
            client.fetchAuth0BroadcastAuthAsync(request = Auth0BroadcastAuthRequest(accessToken, broadcast.id), inDomain = domain)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        if (statusResponse?.authorized == true) {
            limits = statusResponse.limit
            return AuthenticationSuccess.Authenticated(Authentication(broadcast, statusResponse.limit))
        }

        // The Auth0 path falls back to the same user-code endpoint as the user-token path.
        val tokenResponse =
            client.fetchTokenUserCodeAsync(request = TokenUserCodeRequest(deviceGuid, broadcast.id), inDomain = domain)

        throw AuthenticationFailure.UserDoesNotHaveAccessToContent(tokenResponse.code)
    }

    override suspend fun authenticate(user: UserAuthenticationInfo, deviceGuid: String): AuthenticationSuccess {
        // This when covers both enum constants, so adding a token type requires a new branch here
        // before it compiles.
        return when (user.type) {
            BroadcastAuthenticationType.UserToken -> fetchTokenUserStatusAsync(
                userToken = user.token,
                deviceGuid =  deviceGuid
            )
            BroadcastAuthenticationType.Auth0AccessToken -> fetchAuth0BroadcastAuthAsync(
                accessToken = user.token,
                deviceGuid = deviceGuid
            )
        }
    }
}

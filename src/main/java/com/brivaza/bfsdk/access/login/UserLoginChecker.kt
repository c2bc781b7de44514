/*
 * Decides whether a broadcast needs a login from its login requirement and the optional
 * authentication info passed in. userRequiresLogin saves the token user it loads from BFCache, and
 * isAppReviewer reads that saved user. So isAppReviewer can only return true after
 * userRequiresLogin has run through the UserToken branch.
 */
package com.brivaza.bfsdk.access.login

import android.content.Context
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.access.authentication.BroadcastAuthenticationType
import com.brivaza.bfsdk.access.authentication.UserAuthenticationInfo
import com.brivaza.bfsdk.models.api.AppAuthTokenUser
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.general.BroadcastInfo
import java.text.ParseException

class UserLoginChecker (val user: UserAuthenticationInfo?):ILoginCheck{
    /**
     * Stays null until a UserToken check runs, and keeps the last user loaded for any broadcast's
     * domain.
     */
    private var cachedUser: AppAuthTokenUser? = null
    override fun isAppReviewer(): Boolean {
        // A type of 1 marks a reviewer; with no cached user the result is false.
        return (cachedUser != null  && cachedUser?.type == 1L)
    }
    @Throws(ParseException::class)
    override fun userRequiresLogin(broadcast: BroadcastInfo, context: Context): Boolean {
        return if (broadcast.requireLogin == BFBroadcast.BFRequireLogin.No) {
            false
        } else {
            // With no authentication info the fallback returns true; an Auth0 access token never
            // requires a login here.
            user?.let { user ->
                when (user.type) {
                    BroadcastAuthenticationType.UserToken -> {
                        cachedUser = BFCache.fetchLoggedInAppAuthTokenUser(context, broadcast.domain)
                        // A user that cannot be loaded counts as expired, so a login is required.
                        cachedUser?.isExpired ?: true
                    }
                    BroadcastAuthenticationType.Auth0AccessToken -> {
                        false
                    }
                }
            } ?: true
        }
    }
}

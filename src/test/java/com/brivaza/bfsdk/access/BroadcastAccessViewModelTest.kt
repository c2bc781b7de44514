package com.brivaza.bfsdk.access

import android.content.Context
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.access.authentication.Authentication
import com.brivaza.bfsdk.access.authentication.AuthenticationFailure
import com.brivaza.bfsdk.access.authentication.AuthenticationSuccess
import com.brivaza.bfsdk.access.authentication.BroadcastAuthenticationType
import com.brivaza.bfsdk.access.authentication.IAuthentication
import com.brivaza.bfsdk.access.authentication.UserAuthenticationInfo
import com.brivaza.bfsdk.access.concurrency.BroadcastConcurrencyCheck
import com.brivaza.bfsdk.access.geo.BroadcastGeoBlockChecker
import com.brivaza.bfsdk.access.login.UserLoginChecker
import com.brivaza.bfsdk.adapters.XML
import com.brivaza.bfsdk.clientapi.BFClientInternal
import com.brivaza.bfsdk.location.BFLocator
import com.brivaza.bfsdk.location.BFNativeReceiver
import com.brivaza.bfsdk.location.BFTriangulation
import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.api.BFBroadcast.BFRequireLogin
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.models.vmap.VMAP
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The access checks in their order (login, geo, authentication, concurrency), each through the
 * SDK's own checker; only the token authentication, which asks the CMS, is played by [Authenticator].
 */
@RunWith(RobolectricTestRunner::class)
class BroadcastAccessViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val client = BFClientInternal("cms.example", context)
    private val vmap = VMAP.fromXML(XML.deserialize("<VMAP/>"))

    /** Answers as the CMS would for the account: no access (a pass to buy) or access under limits. */
    private class Authenticator(private val limitsOnAccess: AppAuthLimits?) : IAuthentication {
        override var limits: AppAuthLimits? = null
        override suspend fun authenticate(user: UserAuthenticationInfo, deviceGuid: String): AuthenticationSuccess {
            val granted = limitsOnAccess ?: throw AuthenticationFailure.UserDoesNotHaveAccessToContent("PASS-1")
            limits = granted
            return AuthenticationSuccess.Authenticated(Authentication(BROADCAST, granted))
        }
    }

    private fun viewModel(broadcast: BroadcastInfo, user: UserAuthenticationInfo?, authenticator: IAuthentication) =
        BroadcastAccessViewModel(
            broadcast, user,
            UserLoginChecker(user),
            authenticator,
            BroadcastGeoBlockChecker(
                context, client, client, client.clientSender,
                BFLocator(BFTriangulation(client), BFNativeReceiver(null)), broadcast
            ),
            BroadcastConcurrencyCheck(client, BFCache.getGUID(context)),
            vmap
        )

    private fun refusal(broadcast: BroadcastInfo, user: UserAuthenticationInfo?, authenticator: IAuthentication): BroadcastAccessError =
        runBlocking {
            try {
                viewModel(broadcast, user, authenticator).checkBroadcastAccessStatusAsync(context)
                fail("access was granted")
                throw IllegalStateException()
            } catch (e: BroadcastAccessError) {
                e
            }
        }

    @Test
    fun aFreeBroadcastIsPresented() {
        val presentation = runBlocking {
            viewModel(BROADCAST, null, Authenticator(null)).checkBroadcastAccessStatusAsync(context)
        }
        assertEquals(BROADCAST, presentation.broadcast)
        assertNull(presentation.limits)
    }

    @Test
    fun aLoginBroadcastWithNoSignedInUserAsksForLogin() {
        val broadcast = BROADCAST.copy(requireLogin = BFRequireLogin.Login)
        assertEquals(BroadcastAccessError.PresentLogin("cms.example"), refusal(broadcast, null, Authenticator(null)))
        // a user token counts only while the cached user for the domain is signed in
        val tokenUser = UserAuthenticationInfo("token", BroadcastAuthenticationType.UserToken)
        assertEquals(BroadcastAccessError.PresentLogin("cms.example"), refusal(broadcast, tokenUser, Authenticator(null)))
    }

    @Test
    fun aPayPerViewBroadcastWithoutAPassOffersThePurchase() {
        val broadcast = BROADCAST.copy(requireLogin = BFRequireLogin.PPV)
        val viewer = UserAuthenticationInfo("access-token", BroadcastAuthenticationType.Auth0AccessToken)

        assertEquals(
            BroadcastAccessError.PresentAccessPassPurchaser(broadcast, "PASS-1"),
            refusal(broadcast, viewer, Authenticator(null))
        )
        // with no user at all, login is asked for first
        assertEquals(
            BroadcastAccessError.PresentLogin("cms.example"),
            refusal(broadcast, null, Authenticator(null))
        )
    }

    @Test
    fun anAccountWithNoViewersLeftIsRefused() {
        val broadcast = BROADCAST.copy(requireLogin = BFRequireLogin.Login)
        val viewer = UserAuthenticationInfo("access-token", BroadcastAuthenticationType.Auth0AccessToken)
        val noViewers = AppAuthLimits("order-1", "https://cms.example/concurrency", "sig", 0, 60, 30)

        assertEquals(
            BroadcastAccessError.PresentAlert(BFAlertCode.tooManyUsersOnAccount),
            refusal(broadcast, viewer, Authenticator(noViewers))
        )
    }

    @Test
    fun aBroadcastWithoutADomainIsRefused() {
        val error = refusal(BROADCAST.copy(domain = ""), null, Authenticator(null))
        assertEquals(BFAlertCode.misc, (error as BroadcastAccessError.PresentAlertWithCustomMessage).code)
    }

    companion object {
        val BROADCAST = BroadcastInfo(
            title = "Game 1", siteTitle = "Central High", domain = "cms.example",
            requireLogin = BFRequireLogin.No, nowPlayingPosterImageURL = "", posterImageURL = "",
            isRegionBlocking = false, id = 1L, isLiveBroadcast = true
        )
    }
}

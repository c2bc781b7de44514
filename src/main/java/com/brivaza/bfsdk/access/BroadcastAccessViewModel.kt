/*
 * Decides whether one broadcast may be shown by running four gates in order: a login requirement,
 * a geo-block check, authentication and a concurrency check. Each gate either returns or throws a
 * BroadcastAccessError telling the UI what to present: an alert, a login screen or an access pass
 * purchaser. checkBroadcastAccessStatusAsync chains the gates and, if none throws, builds a
 * BroadcastPresentation from the authenticator's limits and the geo checker's location.
 * checkBroadcastAccessStatus runs that chain in viewModelScope and reports through a Callback, and
 * stop cancels the scope so a check in flight ends without a report.
 */
package com.brivaza.bfsdk.access

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.access.authentication.AuthenticationFailure
import com.brivaza.bfsdk.access.authentication.AuthenticationSuccess
import com.brivaza.bfsdk.access.authentication.BroadcastPresentation
import com.brivaza.bfsdk.access.authentication.IAuthentication
import com.brivaza.bfsdk.access.authentication.UserAuthenticationInfo
import com.brivaza.bfsdk.access.concurrency.IConcurrencyCheck
import com.brivaza.bfsdk.access.geo.GeoBlockCheckFailure
import com.brivaza.bfsdk.access.geo.GeoBlockCheckSuccess
import com.brivaza.bfsdk.access.geo.IGeoChecker
import com.brivaza.bfsdk.access.login.ILoginCheck
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.enums.BroadcastConcurrencyResult
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.models.vmap.VMAP
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The user may be null; when the broadcast requires login, authenticationCheckAsync turns a null
 * user into the not-logged-in alert.
 */
class BroadcastAccessViewModel(
    private val broadcast: BroadcastInfo,
    private val user: UserAuthenticationInfo?,
    private val loginChecker: ILoginCheck,
    private val authenticator: IAuthentication,
    private val geoBlockCheck: IGeoChecker,
    private val concurrencyCheck: IConcurrencyCheck,
    private val vmap: VMAP
) : ViewModel() {
    private val TAG = "ACCESS"

    private suspend fun authenticationCheckAsync(context: Context) {
        BFLog.i(TAG, "authenticationCheckAsync")
        if (broadcast.requireLogin == BFBroadcast.BFRequireLogin.No) {
            return
        }
        // The GUID is read before the user null check, so it is fetched even when the next line
        // throws.
        val guid = BFCache.getGUID(context)
        val authInfo = user ?: throw BroadcastAccessError.PresentAlert(BFAlertCode.userCurrentlyNotLoggedIn)
        // runCatching also catches CancellationException, so the failure branch below rethrows it
        // before mapping errors.
        val result = runCatching { authenticator.authenticate(authInfo, guid) }
        result.onSuccess { success ->
            BFLog.i(TAG, "authentication succeeded")
            when (success) {
                is AuthenticationSuccess.AuthenticationNotRequired -> BFLog.i(
                    TAG,
                    "Authentication not required for broadcast with requireLogin = ${broadcast.requireLogin}"
                )

                is AuthenticationSuccess.Authenticated -> BFLog.i(
                    TAG,
                    "User has been authenticated: ${success.auth.limits?.toJsonString()}"
                )
            }
            // This is a non-local return from the inline onSuccess lambda, so it leaves the whole
            // method and the failure mapping below never runs on success.
            return
        }
        // Known AuthenticationFailure types map to their own alert, login prompt or pass
        // purchaser; cancellation passes on, and any other throwable falls through to the generic
        // auth-status alert.
        result.exceptionOrNull()?.let { failure ->
            if (failure is CancellationException) throw failure
            // The when is an expression, so it must cover every AuthenticationFailure case, and
            // its result is what gets thrown.
            if (failure is AuthenticationFailure) {
                BFLog.e(TAG, failure.toString())
                throw when (failure) {
                    is AuthenticationFailure.FailToLoadResponse -> BroadcastAccessError.PresentAlert(
                        BFAlertCode.failedToLoadAppAuthStatusTokenResponse
                    )

                    is AuthenticationFailure.UserDoesNotHaveAccessToContent -> BroadcastAccessError.PresentAccessPassPurchaser(broadcast, failure.code)
                    is AuthenticationFailure.FailToGetDeviceGuid -> BroadcastAccessError.PresentAlert(BFAlertCode.failedToloadGuid)
                    is AuthenticationFailure.LoginExpired -> BroadcastAccessError.PresentAlert(BFAlertCode.loginExpired)
                    is AuthenticationFailure.NotLoggedIn -> BroadcastAccessError.PresentLogin(broadcast.domain)
                }
            }
            BFLog.e(TAG, failure.toString())
            throw BroadcastAccessError.PresentAlert(BFAlertCode.failedToLoadAppAuthStatusTokenResponse)
        }
    }

    /**
     * Runs only after authentication in the chain because it reads authenticator.limits; when that
     * is null, for example after a broadcast that needs no login, the check is skipped.
     */
    private suspend fun concurrencyCheckAsync() {
        BFLog.i(TAG, "concurrency check")
        val limits = authenticator.limits ?: return
        val concurrencyCheckResult = concurrencyCheck.checkConcurrencyForKickAsync(limits)
        // Both NoViewersAllowed and ViewerIsKicked end in the same too-many-users alert; any other
        // result lets access continue.
        when (concurrencyCheckResult) {
            BroadcastConcurrencyResult.NoViewersAllowed -> {
                throw BroadcastAccessError.PresentAlert(BFAlertCode.tooManyUsersOnAccount)
            }

            BroadcastConcurrencyResult.ViewerIsKicked -> {
                throw BroadcastAccessError.PresentAlert(BFAlertCode.tooManyUsersOnAccount)
            }

            else -> Unit
        }
    }

    private suspend fun geoCheckAsync() {
        BFLog.i(TAG, "geoCheckAsync")
        BFLog.i(TAG, loginChecker.isAppReviewer().toString())
        // App reviewers bypass geo-blocking entirely and never reach the geo checker.
        if (loginChecker.isAppReviewer()) {
            return
        }
        val geoStatus = runCatching { geoBlockCheck.getBroadcastGeoBlockedStatus(vmap) }
        // Success only logs; for either success case the method returns normally.
        geoStatus.onSuccess { success ->
            when (success) {
                is GeoBlockCheckSuccess.IsNotGeoBlocked -> {
                    BFLog.i(TAG, "broadcast is not geo blocked")
                }

                is GeoBlockCheckSuccess.IsNotInGeoBlockedRegion -> {
                    BFLog.i(TAG, "broadcast is not in geo blocked region")
                }
            }
        }.onFailure { failure ->
            if (failure is CancellationException) throw failure
            // errorCode starts as misc so a throwable that is not a GeoBlockCheckFailure still
            // yields an alert, and errorMessage stays null unless the failure carries a
            // blockMessage.
            var errorMessage: String? = null
            var errorCode = BFAlertCode.misc
            when (failure) {
                is GeoBlockCheckFailure.FailedToGetVMAP -> {
                    errorCode = BFAlertCode.geoBlockFailedToGetVMap
                }

                is GeoBlockCheckFailure.FailedToGetDomain -> {
                    errorCode = BFAlertCode.geoBlockFailedToGetVMap
                }

                is GeoBlockCheckFailure.NoVMapIP -> {
                    errorCode = BFAlertCode.geoBlockNoVmapIP
                }

                is GeoBlockCheckFailure.Error -> {
                    errorCode = BFAlertCode.geoBlockStatusError
                }

                is GeoBlockCheckFailure.UndeterminedLocation -> {
                    errorCode = BFAlertCode.geoBlockUndeterminedLocation
                    errorMessage = failure.blockMessage
                }

                is GeoBlockCheckFailure.IsInGeoBlockedRegion -> {
                    errorCode = BFAlertCode.geoBlockIsInGeoBlockedRegion
                    errorMessage = failure.blockMessage
                }

                is GeoBlockCheckFailure.DeviceDoesNotHaveRequiredFeatures -> {
                    errorCode = BFAlertCode.geoBlockDeviceDoesNotHaveRequiredFeatures
                    errorMessage = failure.blockMessage
                }

                is GeoBlockCheckFailure.DeviceDoesNotHaveRequiredPermissions -> {
                    errorCode = BFAlertCode.geoBlockDeviceDoeNotHaveRequiredPermissions
                    errorMessage = failure.blockMessage
                }
            }
            // Example: IsInGeoBlockedRegion with a blockMessage throws
            // PresentAlertWithCustomMessage(geoBlockIsInGeoBlockedRegion, message), while NoVMapIP
            // throws a plain PresentAlert(geoBlockNoVmapIP); a null blockMessage also falls back
            // to the plain alert.
            errorMessage?.let {
                throw BroadcastAccessError.PresentAlertWithCustomMessage(errorCode, it)
            } ?: throw BroadcastAccessError.PresentAlert(errorCode)
        }
    }

    /**
     * First gate: when the login checker says the user must log in, this throws PresentLogin with
     * the broadcast's domain and no later gate runs.
     */
    private suspend fun loginCheckAsync(context: Context): Unit {
        val requiresLoggedIn = loginChecker.userRequiresLogin(broadcast, context)
        BFLog.i(TAG, "login.requiresLoggedIn")
        if (requiresLoggedIn) {
            val domain = broadcast.domain
            throw BroadcastAccessError.PresentLogin(domain)
        }
    }

    /**
     * An empty domain is reported synchronously through the callback, without launching a
     * coroutine.
     */
    internal fun checkBroadcastAccessStatus(context: Context, callback: Callback<BroadcastPresentation, BroadcastAccessError>) {

        if (broadcast.domain.isEmpty()) {
            val error = BroadcastAccessError.PresentAlertWithCustomMessage(BFAlertCode.misc, "Broadcast has invalid domain")
            callback.onFailure(error)
            return
        }

        viewModelScope.launch {
            runCatching {
                checkBroadcastAccessStatusAsync(context)
            }.onSuccess(callback::onSuccess)
            .onFailure {
                // Rethrowing cancellation, as after stop, means a cancelled check calls neither
                // onSuccess nor onFailure.
                if (it is CancellationException) throw it
                // Errors other than BroadcastAccessError, such as a failure inside a checker, are
                // reported as a misc alert so the callback always gets a BroadcastAccessError.
                callback.onFailure(it as? BroadcastAccessError ?: BroadcastAccessError.PresentAlert(BFAlertCode.misc))
            }
        }
    }

    /**
     * The domain check is repeated here because this public method can also be called directly,
     * not only through checkBroadcastAccessStatus.
     */
    suspend fun checkBroadcastAccessStatusAsync(context: Context): BroadcastPresentation {
        if (broadcast.domain.isEmpty()) {
            throw BroadcastAccessError.PresentAlertWithCustomMessage(BFAlertCode.misc, "Broadcast has invalid domain")
        }
        // Order matters: login is checked before any network-backed gate, and concurrency must
        // follow authentication because it depends on authenticator.limits.
        loginCheckAsync(context)
        geoCheckAsync()
        authenticationCheckAsync(context)
        concurrencyCheckAsync()
        // The limits and location are read after all gates pass, so they reflect whatever state
        // the authenticator and geo checker hold at that point.
        return BroadcastPresentation(broadcast, authenticator.limits, geoBlockCheck.location)
    }

    internal fun stop() {
        // Cancelling the scope's job makes running checks fail with CancellationException, which
        // the rethrows above let pass without a callback.
        viewModelScope.coroutineContext.cancel()
    }
}

/*
 * Turns a BFAlertCode into the text shown to the user: getAlertTitleFrom picks a title,
 * getErrorMessageFromCode picks a message, and formatErrorMessage decides whether to add the
 * code's tag in parentheses. Codes that no branch names fall back to defaultAlertTitle or
 * defaultAlertMessage, so any enum value still yields readable text.
 * formatErrorMessageWithCustomMessage puts caller text in front of the formatted message. Nothing
 * is stored between calls, and every result depends only on the enum value and the arguments.
 */
package com.brivaza.bfsdk

object BFAlertCodes {

    private const val supportEmail = "help@sdk-support.example"
    private const val supportPhone = "XXX-XXX-XXX"

    /**
     * Public, so callers can show the same fallback title that getAlertTitleFrom returns for every
     * code it does not list.
     */
    const val defaultAlertTitle = "Error"

    private const val defaultAlertMessage =
        "There was an issue loading data. Please check your network and try again."

    /**
     * Decides whether the code's tag is added. The three account-access codes return false, so the
     * user sees only the sentence. Every other code returns true, including ones added to the enum
     * later.
     */
    private fun codeIncludesTag(errorCode: BFAlertCode): Boolean {
        return when (errorCode) {
            BFAlertCode.userCurrentlyNotLoggedIn -> false;
            BFAlertCode.userAccessToAccessPassHasBeenRevoked -> false;
            BFAlertCode.userDoesNotHaveAccessToContent -> false;
            else -> true
        }

    }

    /**
     * Codes listed together in one branch share a string, such as the four
     * failedToLoadBroadcastSet variants. Unlisted codes reach the else branch and get
     * defaultAlertMessage.
     */
    private fun getErrorMessageFromCode(errorCode: BFAlertCode): String {
        return when (errorCode) {
            BFAlertCode.userCurrentlyNotLoggedIn -> "You have not logged in yet. Please go to the Login menu to login."
            BFAlertCode.loginExpired -> "User login expired. Please log out and log back in."
            BFAlertCode.tooManyUsersOnAccount -> "There are too many users viewing this account. Close some players before trying to open a new one."
            BFAlertCode.userAccessToAccessPassHasBeenRevoked -> "Sorry, your account no longer has access to this content. You can go to Restore Purchases in the menu to get an accurate list of purchased Access Passes"

            BFAlertCode.userDoesNotHaveAccessToContent -> "Sorry, your account does not have access to this content"

            // These four geo codes share one text. geoBlockUndeterminedLocation below repeats the
            // same text and adds device-setting hints.
            BFAlertCode.geoBlockStatusError,
            BFAlertCode.geoBlockFailedToGetDomain,
            BFAlertCode.geoBlockFailedToGetVMap,
            BFAlertCode.geoBlockNoVmapIP -> "This broadcast is blocked in some regions. Unfortunately we could not accurately determine your location to verify your region is not blocked"

            BFAlertCode.geoBlockUndeterminedLocation -> "This broadcast is blocked in some regions. Unfortunately we could not accurately determine your location to verify your region is not blocked. Please check to make sure your device is not in Airplane mode, wifi is turned on and you have given this app permission to use location services and please try again."
            BFAlertCode.geoBlockUnset -> "This Broadcast might be region locked"
            BFAlertCode.geoBlockDeviceDoeNotHaveRequiredPermissions -> "This broadcast is region locked. Because this app does not have the required permissions to get your location you do not have access to this content. Please change your location settings."
            BFAlertCode.geoBlockDeviceDoesNotHaveRequiredFeatures -> "This broadcast is region locked. Unfortunately your device does not have the required features to accurately get your location. Because of this you will not have access to this content."
            BFAlertCode.geoBlockIsInGeoBlockedRegion -> "This broadcast is not available to view in your region"

            BFAlertCode.failedToLogin -> "There was an issue logging you in. Please check your network connection and try again"

            BFAlertCode.failedToLoadBroadcastSet,
            BFAlertCode.failedToLoadBroadcastSet_Timeout,
            BFAlertCode.failedToLoadBroadcastSet_NoMessage,
            BFAlertCode.failedToLoadBroadcastSet_Empty -> "There was an issue loading some broadcasts. Please refresh and try again."

            BFAlertCode.broadcastDomainInvalid -> "Broadcast domain was invalid"
            BFAlertCode.googlePlayServicesError -> "To be able to edit your notification preferences, you will need to download Google Play Services."
            BFAlertCode.noNetworkConnectionError -> "You may not be connected to the internet. Please check you connection and try again."

            // Both live-linear codes give the same text, which embeds supportEmail through string
            // interpolation.
            BFAlertCode.failedToLoadLiveLinear -> "There was an issue loading the Live Linear Player. Please contact $supportEmail for support."
            BFAlertCode.failedToLoadLiveLinearFromResponse -> "There was an issue loading the Live Linear Player. Please contact $supportEmail for support."

            BFAlertCode.signitureInvalid -> "Invalid player configuration (Location Services)"
            BFAlertCode.broadcastNotStreaming -> "Broadcaster is not currently streaming."
            BFAlertCode.broadcastIsUnavailable -> "Broadcast has been made unavailable.\nPlease contact the broadcaster for more information."

            BFAlertCode.broadcastArchiving -> "Broadcast is being prepared for on demand viewership.\nPlease try again later."

            BFAlertCode.broadcastArchived -> "Broadcast is now available for on demand playback"
            else -> defaultAlertMessage

        }
    }

    /**
     * A null includeTagOverride defers to codeIncludesTag, while true or false forces the choice.
     * For example, loginExpired with no override gives its message plus " (" + code + ")".
     * userCurrentlyNotLoggedIn gives the bare message unless true is passed.
     */
    fun formatErrorMessage(errorCode: BFAlertCode, includeTagOverride: Boolean? = null): String {
        return if (includeTagOverride ?: codeIncludesTag(errorCode)) {
            getErrorMessageFromCode(errorCode) + " (${errorCode.code})"
        } else {
            getErrorMessageFromCode(errorCode)
        }
    }

    /**
     * The custom text comes first, then a line of four dashes, then the standard message. The tag
     * always follows the default rule, since no override is passed on. For example, "Timed out"
     * gives "Timed out \n----\n" followed by the formatted message.
     */
    fun formatErrorMessageWithCustomMessage(errorCode: BFAlertCode, customMessage: String): String {
        return "$customMessage \n----\n" + formatErrorMessage(errorCode)
    }

    /**
     * Only the login, access and geo-block codes get their own titles. All nine geo codes share
     * one title even though their messages differ, and any other code gets defaultAlertTitle.
     */
    fun getAlertTitleFrom(alertCode: BFAlertCode): String {
        return when (alertCode) {
            BFAlertCode.userCurrentlyNotLoggedIn -> "Not Logged in"
            BFAlertCode.loginExpired -> "Expired Login"
            BFAlertCode.tooManyUsersOnAccount -> "Too many users"

            BFAlertCode.userAccessToAccessPassHasBeenRevoked -> "Not Authorized"
            BFAlertCode.userDoesNotHaveAccessToContent -> "Not Authorized"


            BFAlertCode.geoBlockStatusError,
            BFAlertCode.geoBlockFailedToGetDomain,
            BFAlertCode.geoBlockFailedToGetVMap,
            BFAlertCode.geoBlockNoVmapIP,
            BFAlertCode.geoBlockUndeterminedLocation,
            BFAlertCode.geoBlockUnset,
            BFAlertCode.geoBlockDeviceDoeNotHaveRequiredPermissions,
            BFAlertCode.geoBlockDeviceDoesNotHaveRequiredFeatures,
            BFAlertCode.geoBlockIsInGeoBlockedRegion -> "Region Locked broadcast"


            else -> defaultAlertTitle
        }
    }


}

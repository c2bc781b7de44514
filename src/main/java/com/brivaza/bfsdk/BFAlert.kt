/*
 * Models SDK alerts as a closed hierarchy: BFAlert holds a numeric code and a message(), and
 * nested sealed families (Account, Broadcast, FailedToLoad, Player, Geo) hold singleton objects
 * that fix their code through the constructor. Callers can match on the family or object type,
 * read code, and call message() for display text. Codes match BFAlertCode entries of equal value,
 * for example FailedToLoad.VMAP and failedToLoadVmap both use 113.
 */
package com.brivaza.bfsdk

/**
 * BFAlert is used for providing information regarding the content
 *
 * BFVideoPlayer Alert Codes
 *      600 -   Invalid Signature
 *
 *      601 -   General player view error
 *
 *      602 -   Content Missing message
 *
 *      603 -   Broadcast is unavailable
 *
 *      604 Empty content uri
 *
 *      605 - View not attached
 *
 * BroadcastSet Alert Codes
 *      100 -   BFAlertFailedToLoadSites
 *
 *      101 -   BFAlertFailedToLoadSections
 *
 *      102 -   BFAlertFailedToLoadAppConfig
 *
 *      103 -   BFAlertFailedToLoadBroadcast
 *
 *      104 -   BFAlertfailedToLoadBroadcastSet
 *
 *      300 - 	No network connection error
 *
 *      301 -   Failed to parse incomming data
 *
 *      302 -   Empty CMS Response
 */
sealed class BFAlert (open val code: Int) {
    /**
     * Fallback text for a BFAlert that does not override message(); each nested family in this
     * class overrides it.
     */
    open fun message(): String {
        return "There was an issue loading data. Please check your network and try again."
    }

    /**
     * Each family redeclares code as an override and passes the same value up to BFAlert, so code
     * reads the same through either type; Account spans 200 to 207.
     */
    sealed class Account(override val code: Int): BFAlert(code) {
        object LoginExpired: Account(201)
        object FailedToLogin: Account(200)
        object UserDoesNotHaveAccessToContent:Account(202)
        object UserCurrentlyNotLoggedIn: Account(203)
        object UserAccessToAccessPassHasBeenRevoked: Account(204)
        object TooManyUsersOnAccount: Account(205)
        object BroadcastRequiresPurchase:Account(206)
        object FailedToLogout: Account(207)
        override fun message(): String {
           /**
            * The when lists every object with no else branch, so adding an object to Account
            * breaks compilation until a branch is added here; the same holds for each family
            * below.
            */
           return when (this) {
               FailedToLogin -> TODO()
               FailedToLogout -> TODO()
               LoginExpired -> TODO()
               BroadcastRequiresPurchase -> TODO()
               TooManyUsersOnAccount -> TODO()
               UserAccessToAccessPassHasBeenRevoked -> TODO()
               UserCurrentlyNotLoggedIn -> TODO()
               UserDoesNotHaveAccessToContent -> TODO()
           }
        }
    }

    sealed class Broadcast(override val code: Int): BFAlert(code) {
        object DomainInvalid: Broadcast(112)

        override fun message(): String {
            return when (this) {
                DomainInvalid -> TODO()
            }
        }

    }

    /**
     * FailedToLoad skips 106 to 109 and 112; 106 to 109 appear only in BFAlertCode, and 112
     * belongs to Broadcast.DomainInvalid.
     */
    sealed class FailedToLoad(override val code: Int): BFAlert(code) {
        object Sites: FailedToLoad(100)
        object Sections:FailedToLoad(101)
        object AppConfig:FailedToLoad(102)
        /**
         * Inside FailedToLoad this object shadows the outer Broadcast family, so the Broadcast
         * branch in message() below names this object with code 103, not BFAlert.Broadcast.
         */
        object Broadcast:FailedToLoad(103)
        object BroadcastSet:FailedToLoad(104)
        object LiveLinear:FailedToLoad(105)
        object AppAuthStatusTokenResponse: FailedToLoad(110)
        object GUID: FailedToLoad(111)
        object VMAP : FailedToLoad(113)
        object StateFile : FailedToLoad(114)

        override fun message(): String {
            return when (this) {
                AppAuthStatusTokenResponse -> TODO()
                AppConfig -> TODO()
                Broadcast -> TODO()
                BroadcastSet -> TODO()
                GUID -> TODO()
                LiveLinear -> TODO()
                Sections -> TODO()
                Sites -> TODO()
                StateFile -> TODO()
                VMAP -> TODO()
            }
        }
    }

    sealed class Player(override val code: Int): BFAlert(code) {
        object GeneralError: Player(601)
        object ContentMissingMessage: Player(602)
        object BroadcastIsUnavailable: Player(603)
        object EmptyContentUri: Player(604)
        object ViewNotAttached: Player(605)

        override fun message(): String {
            return when (this) {
                BroadcastIsUnavailable -> TODO()
                ContentMissingMessage -> TODO()
                EmptyContentUri -> TODO()
                GeneralError -> TODO()
                ViewNotAttached -> TODO()
            }
        }
    }

    /**
     * Objects are declared out of numeric order (1006 to 1011, then 1001 to 1005, then 600); that
     * order has no effect on the singletons or on the when below.
     */
    sealed class Geo(override val code: Int): BFAlert(code) {
        object Unset: Geo(1006)
        object UserIsInGeoBlockedRegion: Geo(1007)
        object FailedGeoCoding: Geo(1008)
        object DeviceDoeNotHaveRequiredPermissions: Geo(1009)
        object DeviceDoesNotHaveRequiredFeatures: Geo(1010)
        object FailedToGetM3U8: Geo(1011)
        object StatusError: Geo(1001)
        object FailedToGetDomain: Geo(1002)
        object FailedToGetVMap: Geo(1003)
        object NoVmapIP: Geo(1004)
        object UndeterminedLocation: Geo(1005)
        object SignatureInvalid: Geo(600)

        override fun message(): String {
            return when (this) {
                DeviceDoeNotHaveRequiredPermissions -> TODO()
                DeviceDoesNotHaveRequiredFeatures -> TODO()
                FailedGeoCoding -> TODO()
                FailedToGetDomain -> TODO()
                FailedToGetM3U8 -> TODO()
                FailedToGetVMap -> TODO()
                NoVmapIP -> TODO()
                SignatureInvalid -> TODO()
                StatusError -> TODO()
                UndeterminedLocation -> TODO()
                Unset -> TODO()
                UserIsInGeoBlockedRegion -> TODO()
            }
        }
    }
}

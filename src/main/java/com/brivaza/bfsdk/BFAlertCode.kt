/*
 * Lists every alert code as a constant paired with its integer, declared in ascending order of
 * code with each value used once, so a search of entries by code finds at most one match. Values
 * are grouped by hundreds: 100s loading, 200s account, 300s network and parsing, 400s view model,
 * 500s app config, 600s player, 900s miscellaneous and 1000s geo blocking.
 */
package com.brivaza.bfsdk

/**
 * The ordinal follows declaration order and is unrelated to code, for example failedToLoadSites
 * has ordinal 0 and code 100; store or compare code rather than ordinal, since inserting an entry
 * shifts every later ordinal.
 */
enum class BFAlertCode(val code: Int) {
    // BFAlertFailedToLoadSites
    failedToLoadSites(100),
    // BFAlertFailedToLoadSections
    failedToLoadSections(101),
    // BFAlertFailedToLoadAppConfig
    failedToLoadAppConfig(102),
    // BFAlertFailedToLoadBroadcast
    failedToLoadBroadcast(103),
    // BFAlertfailedToLoadBroadcastSet
    failedToLoadBroadcastSet(104),
    // BFAlertfailedToLoadLiveLinear
    failedToLoadLiveLinear(105),
    // BFAlertfailedToLoadLiveLinearFromResponse
    failedToLoadLiveLinearFromResponse(106),
    // BFalertFailedToLoadBroadcastSetTimeout
    failedToLoadBroadcastSet_Timeout(107),
    // BFAlertFailedToLoadBroadcastSetNoMessage
    failedToLoadBroadcastSet_NoMessage(108),
    // BFAlertfailedToLoadBroadcastSetEmpty
    failedToLoadBroadcastSet_Empty(109),
    // BFAlertFailedToLoadAppAuthStatusTokenResponseNoMessage
    failedToLoadAppAuthStatusTokenResponse(110),
    // BFAlertFailedToloadGuid
    failedToloadGuid(111),
    // BroadcastDomainInvalid
    broadcastDomainInvalid(112),
    // failedToLoadVMAP
    failedToLoadVmap(113),
    // failedToLoadStateFile
    failedToLoadStateFile(114),
    // BFAlertFailedToLogin
    failedToLogin(200),
    // BFAlertLoginExpired
    loginExpired(201),
    // BFAlertUserDoesNotHaveAccessToContent
    userDoesNotHaveAccessToContent(202),
    // BFAlertUserCurrentlyNotLoggedIn
    userCurrentlyNotLoggedIn(203),
    // BFAlertUserAccessToAccessPassHasBeenRevoked
    userAccessToAccessPassHasBeenRevoked(204),
    // BFAlertTooManyUsersOnAccount
    tooManyUsersOnAccount(205),
    // BFAlertBroadcastRequiresPurchase
    broadcastRequiresPurchase(206),
    // BFAlertFailedToLogout
    failedToLogout(207),
    // BFAlertNoNetworkConnectionError
    noNetworkConnectionError(300),
    // BFAlertParsingError
    failedToParseIncommingData(301),
    // BFAlertEmptyCMSResponse
    emptyCMSResponse(302),
    // BFViewModelFinished
    viewModelFinished(400),
    // BFViewModelFailedToLoadData
    viewModelFailedToLoadData(401),
    // BFViewModelFailedToLoadSites
    viewModelFailedToLoadSites(402),
    // BFViewModelFailedToLoadSections
    viewModelFailedToLoadSections(403),
    /**
     * The 500 block starts at 501; no entry uses 500.
     */
    invalidAppConfig(501),
    invalidAppConfigHost(502),
    // signitureInvalid
    signitureInvalid(600),
    // generalPlayerViewError
    generalPlayerViewError(601),
    // contentMissingMessage
    contentMissingMessage(602),
    // broadcastIsUnavailable
    broadcastIsUnavailable(603),
    // emptyContentUri
    emptyContentUri(604),
    // viewNotAttached
    viewNotAttached(605),
    // broadcastNotStreaming
    broadcastNotStreaming(606),
    // broadcastArchiving
    broadcastArchiving(607),
    // broadcastArchived
    broadcastArchived(608),
    // miscError
    misc(900),
    googlePlayServicesError(901),
    /**
     * Geo entries use 1001 to 1011, the same values as the BFAlert.Geo objects, but here they are
     * declared in ascending order.
     */
    geoBlockStatusError(1001),
    geoBlockFailedToGetDomain(1002),
    geoBlockFailedToGetVMap(1003),
    geoBlockNoVmapIP(1004),
    geoBlockUndeterminedLocation(1005),
    geoBlockUnset(1006),
    geoBlockIsInGeoBlockedRegion(1007),
    geoBlockFailedGeoCoding(1008),
    geoBlockDeviceDoeNotHaveRequiredPermissions(1009),
    geoBlockDeviceDoesNotHaveRequiredFeatures(1010),
    geoBlockFailedToGetM3U8(1011)
}

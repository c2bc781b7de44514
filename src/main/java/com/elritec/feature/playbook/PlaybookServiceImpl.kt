package com.elritec.feature.playbook

import org.koin.core.context.GlobalContext
import com.elritec.base.clients.api.playbook.response.PlayCardListResponse
import com.elritec.base.clients.api.rest.PlaybookApiClient
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstallList
import com.elritec.base.clients.local_storage.models.playbook.PlaybookSummary
import com.elritec.base.clients.playbook.models.PlayType
import com.elritec.base.clients.playbook.models.SideOfBall
import com.elritec.base.utilities.checkNotOnUiThread
import com.elritec.feature.playbook.utilities.PlaybookHelpers
import com.elritec.feature.playbook.utilities.PlaybookUtils
import com.elritec.logging.Hudlog
import com.elritec.network.interfaces.RunOnThread
import dn.v_2
import java.util.ArrayList
import java.util.Collections
import je.y_2
import sl.c_2
import ul.u_2

//region Install Play Cards helpers

private fun getInstallPlayCardsCount(playbookInstall: PlaybookInstall?): Int {
    // Zero when the install or its top-level card list is null, and groups are then skipped too.
    // Example: 3 cards plus groups holding 2 and null cards gives 5.
    var totalPlayCardCount = 0
    if (playbookInstall != null && playbookInstall.installPlayCards != null) {
        totalPlayCardCount = playbookInstall.installPlayCards!!.size
        // add any groups that have playcards
        if (playbookInstall.installPlayCardGroups != null) {
            for (group in playbookInstall.installPlayCardGroups!!.filter { it.playCards != null }) {
                totalPlayCardCount += group.playCards!!.size
            }
        }
    }
    return totalPlayCardCount
}

//endregion
//region Share Play Cards helpers
private fun fetchMorePlayCards(
    teamId: String,
    sideOfBall: SideOfBall,
    currentPlayCardList: PlayCardListResponse?,
    totalPlayCardCount: Int,
    playbookApiClient: PlaybookApiClient
): u_2<PlayCardListResponse?> {
    checkNotOnUiThread()
    // Paging is keyed by the id of the last card already loaded. Without one there is nothing to
    // page from, so the current list comes back as is.
    var lastPlayCardId: String? = null
    if (currentPlayCardList != null) {
        val lastPlayCard = v_2.Z(currentPlayCardList)
        if (lastPlayCard != null) {
            lastPlayCardId = lastPlayCard.playCardId
        }
    }
    if (lastPlayCardId == null) {
        return u_2.i(currentPlayCardList)
    }
    return playbookApiClient.getPlaybookPlayCards(teamId, sideOfBall, lastPlayCardId)
            .e({throwable ->
                logFetchPlaybookAllPlayCardsError(sideOfBall, throwable)
            }).g ({ nextPlayCardList ->
                if (!nextPlayCardList.isEmpty()) {
                    // Not null here, because a last card id exists only when the list does.
                    currentPlayCardList!!.addAll(nextPlayCardList)

                    // any case to keep loading more?
                    if (nextPlayCardList.size < totalPlayCardCount) {
                        return@g fetchMorePlayCards(
                            teamId,
                            sideOfBall,
                            currentPlayCardList,
                            totalPlayCardCount,
                            playbookApiClient
                        )
                    }
                }

                u_2.i(currentPlayCardList)
            })
}

private fun getAllPlayCardsCount(
    localPlaybookSummary: PlaybookSummary?,
    sideOfBall: SideOfBall
): Int {
    if (localPlaybookSummary == null) {
        // With no summary the total is unknown, so paging goes on until an empty page arrives.
        return Int.MAX_VALUE
    }
    return when (sideOfBall) {
        SideOfBall.OFFENSE -> localPlaybookSummary.offensivePlayCardCount
        SideOfBall.DEFENSE -> localPlaybookSummary.defensivePlayCardCount
        SideOfBall.SPECIAL_TEAMS -> localPlaybookSummary.specialTeamsPlayCardCount
        // With a total of 0, any non-empty page is not smaller than it, so paging stops after the
        // first request.
        SideOfBall.UNKNOWN -> 0
    }
}

//endregion
//region Logging
private fun logFetchPlaybookInstallError(playbookId: String?, throwable: Throwable?) {
    // Falls back to "Unknown" when the throwable or its message is null.
    var error = "Unknown"
    if (throwable != null) {
        val message = throwable.message
        if (message != null) {
            error = message
        }
    }
    Hudlog.logError(
        "HTTP Client could not pull play cards!" + " " + "Error: " + error,
        "fetchInstallPlayCards",
        y_2.l("InstallID", playbookId))
}

private fun logFetchPlaybookInstallListError(sideOfBall: SideOfBall, throwable: Throwable?) {
    var error = "Unknown"
    if (throwable != null) {
        val message = throwable.message
        if (message != null) {
            error = message
        }
    }
    Hudlog.logError(
        "Install list could not be retrieved." + " " + "Error: " + error,
        "fetchPlaybookInstalls",
        y_2.l("SideOfBall", sideOfBall.toString()))
}

private fun logFetchPlaybookAllPlayCardsError(sideOfBall: SideOfBall, throwable: Throwable?) {
    var error = "Unknown"
    if (throwable != null) {
        val message = throwable.message
        if (message != null) {
            error = message
        }
    }
    Hudlog.logError(
        "All play cards list could not be retrieved." + " " + "Error: " + error,
        "fetchPlaybookAllPlayCards",
        y_2.l("SideOfBall", sideOfBall.toString()))
}

private fun logFetchPlayCardRenderError(playCardId: String?, throwable: Throwable?) {
    var error = "Unknown"
    if (throwable != null) {
        val message = throwable.message
        if (message != null) {
            error = message
        }
    }
    Hudlog.logError(
        "Error fetching rendered playcard:" + " " + "Error: " + error,
        "fetchPlayCardRender",
        y_2.l("PlayCardID", playCardId))
}

private fun logFetchPlayCardExampleClipError(
    playCardId: String?,
    exampleClipId: String?,
    throwable: Throwable?
) {
    var error = "Unknown"
    if (throwable != null) {
        val message = throwable.message
        if (message != null) {
            error = message
        }
    }
    Hudlog.logError(
        "Error fetching example clip playcard:" + " " + "Error: " + error,
        "fetchPlaybookPlayCardClips",
        y_2.m("PlayCardID", playCardId, "ExampleClipID", exampleClipId))
}

//endregion
//region Conversions

private fun sortAndCalculatePlaybookInstalls(
    playType: PlayType,
    playbookInstallList: PlaybookInstallList
): PlaybookInstallList {
    val libraryList: ArrayList<PlaybookInstall> = ArrayList<PlaybookInstall>()
    for (playbookInstall in playbookInstallList) {
        // Only installs of the requested play type are kept. The result is a new list built from
        // them.
        if (PlaybookHelpers.getPlayType(playbookInstall) === playType) {
            libraryList.add(playbookInstall)
        }
    }
    if (libraryList.isNotEmpty()) {
        Collections.sort(libraryList, PlaybookUtils.BY_MOST_RECENTLY_UPDATED)
    }
    val finalPlaybookList = PlaybookInstallList()
    finalPlaybookList.addAll(libraryList)
    return finalPlaybookList
}

//endregion
private fun postStickyOnMainThread(`object`: Any) {
    // Moves to the UI thread first, because the sticky post is made there.
    GlobalContext.get().get<RunOnThread>(RunOnThread::class, null, null).runOnUi(object : Runnable {
        override fun run() {
            postStickyOnMainThread_event(`object`)
        }
    })
}

// Posts the event as sticky on the event bus; called on the UI thread
private fun postStickyOnMainThread_event(`object`: Any) {
    val injections = GlobalContext.get().get<c_2>(
        c_2::class, null, null)
    injections.n(`object`)
}

/*
 * Implements the playbook service by fetching playbook data from the REST client, storing it
 * through the repository, and reading it back from the repository for the load methods. Card and
 * install fetches take a first page and then page onward, using the last item's id as the offset
 * and appending each page into the same mutable response list. Paging stops on an empty page or
 * when a count check passes; the count comes from the stored summary or the stored install. Most
 * fetch errors are logged through the Hudlog helpers and still reach the subscriber. View posts
 * notify listeners with a sticky event posted on the UI thread.
 */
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
import java.util.ArrayList
import java.util.Collections
import com.google.common.collect.ImmutableMap
import de.greenrobot.event.EventBus
import com.elritec.base.clients.api.playbook.PlaybookMappers
import com.elritec.base.clients.api.playbook.response.InstallPlayCardListResponse
import com.elritec.base.clients.api.playbook.response.PlayToolsSubscriptionResponse
import com.elritec.base.clients.api.playbook.response.PlaybookClipResponse
import com.elritec.base.clients.api.playbook.response.PlaybookInstallListResponse
import com.elritec.base.clients.local_storage.models.playbook.PlayCard
import com.elritec.base.clients.local_storage.models.playbook.PlayCardList
import com.elritec.base.clients.local_storage.repositories.PlaybookRepository
import com.elritec.base.clients.playbook.PlaybookService
import com.elritec.base.clients.playbook.events.PlayCardViewLoggedEvent
import com.elritec.base.clients.playbook.models.PlayGroup
import com.elritec.base.clients.playbook.models.PlayToolsSubscriptionStatus
import com.elritec.base.clients.playbook.results.PlaybookInstallPlayCardsResult
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo
import com.elritec.feature.playbook.utilities.getInstallCount
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

//region Install Play Cards helpers

private fun getInstallPlayCardsCount(playbookInstall: PlaybookInstall?): Int {
    // Adds the install's own card list to the card lists of every group that has one; for example,
    // 10 cards plus groups of 3 and 2 gives 15. A null install or a null card list gives 0 even
    // when groups exist, and the caller then requests no more pages.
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
): Single<PlayCardListResponse?> {
    // The offset is the last card's id, and each non-empty page is appended in place to
    // currentPlayCardList, so the emitted value is that same list object. A null or empty list, or
    // a null last id, is returned as given. Recursion goes on while a new page is non-empty and
    // smaller than totalPlayCardCount, so with a total of 120 and pages of 50 it keeps requesting
    // until an empty page arrives.
    checkNotOnUiThread()
    var lastPlayCardId: String? = null
    if (currentPlayCardList != null) {
        val lastPlayCard = currentPlayCardList.lastOrNull()
        if (lastPlayCard != null) {
            lastPlayCardId = lastPlayCard.playCardId
        }
    }
    if (lastPlayCardId == null) {
        return Single.just(currentPlayCardList)
    }
    return playbookApiClient.getPlaybookPlayCards(teamId, sideOfBall, lastPlayCardId)
            .doOnError({throwable ->
                logFetchPlaybookAllPlayCardsError(sideOfBall, throwable)
            }).flatMap ({ nextPlayCardList ->
                if (!nextPlayCardList.isEmpty()) {
                    // The list is non-null here because a non-null offset could only come from a
                    // non-null list.
                    currentPlayCardList!!.addAll(nextPlayCardList)

                    // any case to keep loading more?
                    if (nextPlayCardList.size < totalPlayCardCount) {
                        return@flatMap fetchMorePlayCards(
                            teamId,
                            sideOfBall,
                            currentPlayCardList,
                            totalPlayCardCount,
                            playbookApiClient
                        )
                    }
                }

                Single.just(currentPlayCardList)
            })
}

/**
 * A missing summary gives Int.MAX_VALUE, so any non-empty first page counts as short and paging
 * starts. UNKNOWN gives 0, so paging never starts.
 */
private fun getAllPlayCardsCount(
    localPlaybookSummary: PlaybookSummary?,
    sideOfBall: SideOfBall
): Int {
    if (localPlaybookSummary == null) {
        return Int.MAX_VALUE
    }
    return when (sideOfBall) {
        SideOfBall.OFFENSE -> localPlaybookSummary.offensivePlayCardCount
        SideOfBall.DEFENSE -> localPlaybookSummary.defensivePlayCardCount
        SideOfBall.SPECIAL_TEAMS -> localPlaybookSummary.specialTeamsPlayCardCount
        SideOfBall.UNKNOWN -> 0
    }
}

//endregion
//region Logging
private fun logFetchPlaybookInstallError(playbookId: String?, throwable: Throwable?) {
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
        ImmutableMap.of<String, Any?>("InstallID", playbookId))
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
        ImmutableMap.of<String, Any?>("SideOfBall", sideOfBall.toString()))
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
        ImmutableMap.of<String, Any?>("SideOfBall", sideOfBall.toString()))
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
        ImmutableMap.of<String, Any?>("PlayCardID", playCardId))
}

/**
 * Callers pass all requested clip ids joined into one string, so the entry lists every id in the
 * zip rather than the one that failed.
 */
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
        ImmutableMap.of<String, Any?>("PlayCardID", playCardId, "ExampleClipID", exampleClipId))
}

//endregion
//region Conversions

private fun sortAndCalculatePlaybookInstalls(
    playType: PlayType,
    playbookInstallList: PlaybookInstallList
): PlaybookInstallList {
    // Keeps the installs whose play type is the same instance as playType, checked by identity
    // with ===. It sorts them with the BY_MOST_RECENTLY_UPDATED comparator and copies them into a
    // new PlaybookInstallList, leaving the input list unchanged.
    val libraryList: ArrayList<PlaybookInstall> = ArrayList<PlaybookInstall>()
    for (playbookInstall in playbookInstallList) {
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
private fun postStickyOnMainThread(event: Any) {
    // Resolves RunOnThread from the global Koin context at call time, so the sticky post runs on
    // the UI thread whichever thread the caller is on.
    GlobalContext.get().get<RunOnThread>(RunOnThread::class, null, null).runOnUi(object : Runnable {
        override fun run() {
            postStickyOnMainThread_event(event)
        }
    })
}

// Posts the event as sticky on the event bus; called on the UI thread
private fun postStickyOnMainThread_event(event: Any) {
    // postSticky keeps the latest event of this type on the bus, so subscribers that register
    // later still receive it.
    val eventBus = GlobalContext.get().get<EventBus>(
        EventBus::class, null, null)
    eventBus.postSticky(event)
}

/**
 * Collaborators default to the global Koin instances and Schedulers.io(), and callers can pass
 * their own. Only fetchPlaybookPlayCardClips applies subscribeOnScheduler; no other method here
 * picks a scheduler, and the install card fetch blocks whatever thread runs its map step.
 */
class PlaybookServiceImpl(
    private val playbookApiClient: PlaybookApiClient = GlobalContext.get().get<PlaybookApiClient>(),
    private val playbookRepository: PlaybookRepository = GlobalContext.get()
        .get<PlaybookRepository>(), private val subscribeOnScheduler: Scheduler =
        Schedulers.io()
) : PlaybookService {

    /**
     * The order of steps matters. The first page is extended and stored by
     * fetchMoreInstallPlayCardsIfNeeded before the playbook and install are loaded from the
     * repository. Cards without an id are dropped when keyed into the map. An error on the first
     * request is logged and passed on, and the later steps are skipped.
     */
    override fun fetchInstallPlayCards(
        userId: String,
        teamId: String,
        installId: String
    ): Single<PlaybookInstallPlayCardsResult?> =
        playbookApiClient.getPlaybookInstallPlayCards(teamId, installId)
            .doOnError { error -> logFetchPlaybookInstallError(installId, error) }
            .map { listResponse -> fetchMoreInstallPlayCardsIfNeeded(installId, listResponse, teamId, userId) }
            .map { listResponse -> PlaybookMappers.mapInstallPlayCardList(listResponse) }
            .map { list -> createAllInstallPlayCardsMap(list) }
            .map {
                PlaybookInstallPlayCardsResult(
                    playbookRepository.loadPlaybook(teamId, userId),
                    playbookRepository.loadPlaybookInstall(installId),
                    it
                )
            }

    /**
     * On success the render string is stored under playCardId before the subscriber receives it.
     * Failures are logged and nothing is stored.
     */
    override fun fetchPlayCardRender(teamId: String, playCardId: String): Single<String?> =
        playbookApiClient.getPlaybookPlayCardRender(teamId, playCardId)
            .doOnError { error -> logFetchPlayCardRenderError(playCardId, error) }
            .doOnSuccess { playCardRenderHomePlate -> playbookRepository.storePlayCardRender(playCardId, playCardRenderHomePlate) } as Single<String?>

    /**
     * Converts the response status through PlayToolsSubscriptionStatus.getInstance; failures are
     * passed on without a log entry.
     */
    override fun fetchPlayToolsSubscriptionStatus(teamId: String): Single<PlayToolsSubscriptionStatus> =
        playbookApiClient.getPlayToolsSubscription(teamId)
            .map { response: PlayToolsSubscriptionResponse ->
                PlayToolsSubscriptionStatus.getInstance(response.status)
            }

    /**
     * Takes the first page of cards for the play type's side of ball, pages on using the stored
     * summary's count, and stores the full list. The Single emits whatever
     * storePlayCardsInPlaybook returns.
     */
    override fun fetchPlaybookAllPlayCards(
        userId: String,
        teamId: String,
        playType: PlayType
    ): Single<List<String>> {
        val sideOfBall = playType.sideOfBall
        return playbookApiClient.getPlaybookPlayCards(teamId, sideOfBall)
            .doOnError { error -> logFetchPlaybookAllPlayCardsError(sideOfBall, error) }
            .flatMap { playCardListResponse -> fetchMorePlayCardsIfNeeded(teamId, sideOfBall, playCardListResponse) }
            .map { PlaybookMappers.mapPlayCardList(it) }
            .map { playCardList ->
                playbookRepository.storePlayCardsInPlaybook(
                    playCardList,
                    teamId,
                    userId,
                    sideOfBall
                )
            }
    }

    /**
     * Installs of every play type are stored for the team and user, but only the sorted subset
     * matching playType is emitted. When showInvisibleTagPlays is true there is no paging, so only
     * the first page is stored and returned.
     */
    override fun fetchPlaybookInstalls(
        userId: String,
        teamId: String,
        playType: PlayType,
        showInvisibleTagPlays: Boolean
    ): Single<PlaybookInstallList?> =
        playbookApiClient.getPlaybookInstalls(teamId)
            .doOnError { error ->
                val sideOfBall = playType.sideOfBall
                // The side of ball is derived here only to tag the log entry, and this doOnError
                // sits before the paging step, so it logs only the first request.
                logFetchPlaybookInstallListError(sideOfBall, error)
            }
            .flatMap { playbookInstallListResponse ->
                fetchMoreInstallsIfNeeded(
                    playType,
                    showInvisibleTagPlays,
                    teamId,
                    playbookInstallListResponse
                )
            }
            .map { playbookInstallListResponse ->
                PlaybookMappers.mapPlaybookInstallList(
                    playbookInstallListResponse
                )
            }
            .map { allPlaybookInstalls ->
                playbookRepository.storeInstallsInPlaybook(
                    allPlaybookInstalls,
                    teamId,
                    userId
                )
                sortAndCalculatePlaybookInstalls(playType, allPlaybookInstalls)
            }

    /**
     * Makes one request per clip id and zips them, so results keep the order of exampleClipIds and
     * any single failure fails the whole result. The responses are stored against playCardId and
     * then mapped to display infos. The whole chain is subscribed on subscribeOnScheduler.
     */
    override fun fetchPlaybookPlayCardClips(
        teamId: String,
        playCardId: String,
        exampleClipIds: List<String>
    ): Single<List<ClipDisplayInfo>> {
        // An empty id list returns an empty result without any request.
        if (exampleClipIds.isEmpty()) {
            return Single.just(emptyList())
        }

        val requests = exampleClipIds.map { exampleClipId ->
            playbookApiClient.getPlaybookClip(teamId, exampleClipId)
        }

        // zip hands back an Object array, so each element is cast back to its response type.
        // storeExampleClips signals only completion, so toSingle re-emits the responses once
        // storing has finished.
        return Single.zip(requests) { objects -> objects.map { it as PlaybookClipResponse } }
            .doOnError { error -> logFetchPlayCardExampleClipError(playCardId, exampleClipIds.joinToString(), error) }
            .flatMap { exampleClipResponseList ->
                playbookRepository.storeExampleClips(PlaybookMappers.mapClips(exampleClipResponseList), playCardId)
                    .toSingle { exampleClipResponseList }
            }
            .map { PlaybookMappers.mapClipDisplayInfosFromResponse(it) }
            .subscribeOn(subscribeOnScheduler)
    }

    /**
     * Stamps the requested teamId onto the mapped summary before storing it, and emits that same
     * object only after storePlaybookSummary completes. A mapping or storing failure fails the
     * Single without a log entry.
     */
    override fun fetchPlaybookSummary(teamId: String): Single<PlaybookSummary?> =
        playbookApiClient.getPlaybookSummary(teamId)
            .map { playbookSummaryResponse -> PlaybookMappers.mapPlaybookSummary(playbookSummaryResponse) }
            .map { playbookSummary ->
                playbookSummary.apply { this.teamId = teamId }
            }
            .flatMap { playbookSummary ->
                playbookRepository.storePlaybookSummary(playbookSummary)
                    .toSingle { playbookSummary }
            } as Single<PlaybookSummary?>

    /**
     * Builds the same result shape as fetchInstallPlayCards from stored cards alone, with no
     * network request and no paging.
     */
    override fun loadInstallPlayCards(
        userId: String,
        teamId: String,
        installId: String
    ): Single<PlaybookInstallPlayCardsResult?> =
        playbookRepository.loadInstallPlayCards(installId)
            .map { list -> createAllInstallPlayCardsMap(list) }
            .map {
                PlaybookInstallPlayCardsResult(
                    playbookRepository.loadPlaybook(teamId, userId),
                    playbookRepository.loadPlaybookInstall(installId),
                    it
                )
            }

    /**
     * Generic type arguments are erased at runtime, so the casts in these delegating load methods
     * only restate nullability and check no element types.
     */
    override fun loadPlayCard(playCardId: String): Maybe<PlayCard?> =
        playbookRepository.loadPlayCard(playCardId) as Maybe<PlayCard?>

    override fun loadPlayCardGrouping(
        playGroup: PlayGroup,
        playCardIds: List<String>
    ): Single<Map<String?, PlayCardList>> =
        playbookRepository.loadPlayCardGrouping(playGroup, playCardIds) as Single<Map<String?, PlayCardList>>

    override fun loadPlayCardRender(playCardId: String): Maybe<String?> =
        playbookRepository.loadPlayCardRender(playCardId)

    override fun loadPlaybookAllPlayCards(
        userId: String,
        teamId: String,
        playType: PlayType
    ): Single<List<String>> = playbookRepository.loadPlaybookAllPlayCards(userId, teamId, playType)

    /**
     * Reads all stored installs for the user and team, then filters and sorts them for playType
     * exactly as fetchPlaybookInstalls does.
     */
    override fun loadPlaybookInstalls(
        userId: String,
        teamId: String,
        playType: PlayType
    ): Single<PlaybookInstallList?> =
        playbookRepository.loadPlaybookInstalls(userId, teamId)
            .map { sortAndCalculatePlaybookInstalls(playType, it) }

    override fun loadPlaybookPlayCardClips(
        playCardId: String,
        exampleClipIds: List<String>
    ): Single<List<ClipDisplayInfo>> =
        playbookRepository.loadExampleClipInfo(playCardId, exampleClipIds)

    override fun loadPlaybookSummary(teamId: String): Maybe<PlaybookSummary?> =
        playbookRepository.loadPlaybookSummary(teamId) as Maybe<PlaybookSummary?>

    /**
     * The sticky PlayCardViewLoggedEvent is posted right after the client call returns, and the
     * post is always routed to the UI thread.
     */
    override fun postPlayCardInGroupView(
        teamId: String,
        installId: String,
        groupId: String,
        playCardId: String
    ) {
        playbookApiClient.postPlayCardInGroupView(teamId, installId,
            groupId, playCardId)
        postStickyOnMainThread(PlayCardViewLoggedEvent())
    }

    override fun postPlayCardView(teamId: String, installId: String, playCardId: String) {
        playbookApiClient.postPlayCardView(teamId, installId, playCardId)
        postStickyOnMainThread(PlayCardViewLoggedEvent())
    }

    /**
     * Cards with a null id are dropped. For duplicate ids, associateBy keeps the last card, so two
     * cards with id A map to the later one.
     */
    private fun createAllInstallPlayCardsMap(list: PlayCardList): Map<String, PlayCard> =
        list.filter { it.playCardId != null }
            .associateBy { it.playCardId!! }

    /**
     * Pages one install's cards the same way as the top-level fetchMorePlayCards: each non-empty
     * page is appended to response in place. Another page is requested while the latest page is
     * smaller than playCardCountOnServer. Page errors are logged with the install id and passed
     * on.
     */
    private fun fetchMoreInstallPlayCards(
        teamId: String,
        installId: String,
        response: InstallPlayCardListResponse,
        playCardCountOnServer: Int
    ): Single<InstallPlayCardListResponse> {
        // The last held card's id is the paging offset. An empty list or a null id ends paging,
        // and the list is returned as it stands.
        val offset = response.lastOrNull()?.playCardId ?: return Single.just(response)
        return playbookApiClient.getPlaybookInstallPlayCards(teamId, installId, offset)
            .doOnError { error -> logFetchPlaybookInstallError(installId, error) }
            .flatMap { listResponse ->
                if (listResponse.isNotEmpty()) {
                    response.addAll(listResponse)

                    // Make another call for rest of the play cards if we were paging
                    if (listResponse.size < playCardCountOnServer) {
                        return@flatMap fetchMoreInstallPlayCards(teamId, installId, response, playCardCountOnServer)
                    }
                }
                Single.just(response)
            }
    }

    // Call next if there are more play cards
    private fun fetchMoreInstallPlayCardsIfNeeded(
        installId: String,
        response: InstallPlayCardListResponse,
        teamId: String,
        userId: String
    ): InstallPlayCardListResponse {
        // The server count comes from the install stored in the repository. If no install is
        // stored, or it has no card list, the count is 0 and no further pages are requested.
        val initialPlaybookInstall = playbookRepository.loadPlaybookInstall(installId)
        val playCardCountOnServer = getInstallPlayCardsCount(initialPlaybookInstall)
        if (response.size < playCardCountOnServer && response.isNotEmpty()) {
            // blockingGet waits on the current thread. Its value is the same list object as
            // response, already extended in place, so the return value is not needed.
            fetchMoreInstallPlayCards(teamId, installId, response, playCardCountOnServer).blockingGet()
        }
        // Stores the whole accumulated list, so the repository holds every page fetched and not
        // only the first.
        playbookRepository.storeInstallPlayCards(
            PlaybookMappers.mapInstallPlayCardList(
                response
            ),
            teamId,
            userId
        )

        // Return first response synchronously
        return response
    }

    private fun fetchMoreInstalls(
        teamId: String,
        response: PlaybookInstallListResponse,
        sideOfBall: SideOfBall,
        installCountOnServer: Int
    ): Single<PlaybookInstallListResponse> {
        // Unlike the card helpers, the stop check uses the accumulated size. With 120 installs on
        // the server and pages of 50, the list grows to 50, 100 and then 120, and stops without
        // another request. A failed page request is passed on with no log entry.
        checkNotOnUiThread()
        // The last held install's id is the offset; an empty list or a null id returns the list
        // unchanged.
        val offset = response.lastOrNull()?.installId ?: return Single.just(response)
        return playbookApiClient.getPlaybookInstalls(teamId, offset)
            .flatMap { listResponse ->
                if (listResponse.isNotEmpty()) {
                    response.addAll(listResponse)

                    // Make another call for rest of the Installs if we were paging
                    if (response.size < installCountOnServer) {
                        return@flatMap fetchMoreInstalls(teamId, response, sideOfBall, installCountOnServer)
                    }
                }
                Single.just(response)
            }
    }

    // Call next if there are more Installs
    private fun fetchMoreInstallsIfNeeded(
        type: PlayType,
        showInvisibleTagPlays: Boolean,
        teamId: String,
        response: PlaybookInstallListResponse
    ): Single<PlaybookInstallListResponse> {
        // Invisible tag plays skip paging entirely. Otherwise the count comes from the stored
        // summary. If no summary is stored, the Maybe is empty and flatMapSingle fails the Single
        // with NoSuchElementException.
        if (showInvisibleTagPlays) {
            return Single.just(response)
        }
        return playbookRepository.loadPlaybookSummary(teamId)
            .flatMapSingle { playbookSummary ->
                val installCountOnServer = playbookSummary.getInstallCount()
                if (response.size < installCountOnServer && response.isNotEmpty()) {
                    return@flatMapSingle fetchMoreInstalls(teamId, response, type.sideOfBall, installCountOnServer)
                } else {
                    return@flatMapSingle Single.just(response)
                }
            }
    }

    /**
     * The count for this side of ball comes from the stored summary, and a first page that is
     * empty or already at the count is returned unchanged. An empty Maybe fails the Single with
     * NoSuchElementException here as well.
     */
    private fun fetchMorePlayCardsIfNeeded(
        teamId: String,
        sideOfBall: SideOfBall,
        response: PlayCardListResponse
    ): Single<PlayCardListResponse> =
        playbookRepository.loadPlaybookSummary(teamId)
            .flatMapSingle { summary ->
                val playCardCountOnServer = getAllPlayCardsCount(summary, sideOfBall)
                if (response.size < playCardCountOnServer && response.isNotEmpty()) {
                    fetchMorePlayCards(teamId, sideOfBall, response, playCardCountOnServer, playbookApiClient)
                } else {
                    return@flatMapSingle Single.just(response)
                }
            }
}

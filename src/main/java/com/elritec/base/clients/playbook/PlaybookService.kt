/*
 * Pairs fetch methods with load methods for installs, all play cards, install play cards, the
 * summary, renders and clips. The load methods take the same keys as the repository reads. The
 * fetch methods add teamId where the API client needs it. Result types are often wrapped as
 * nullable Singles or Maybes, unlike the repository. View reports mirror the client and return
 * nothing.
 */
package com.elritec.base.clients.playbook

import com.elritec.base.clients.local_storage.models.playbook.PlayCard
import com.elritec.base.clients.local_storage.models.playbook.PlayCardList
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstallList
import com.elritec.base.clients.local_storage.models.playbook.PlaybookSummary
import com.elritec.base.clients.playbook.models.PlayGroup
import com.elritec.base.clients.playbook.models.PlayToolsSubscriptionStatus
import com.elritec.base.clients.playbook.models.PlayType
import com.elritec.base.clients.playbook.results.PlaybookInstallPlayCardsResult
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo

import io.reactivex.Maybe
import io.reactivex.Single

interface PlaybookService {
    fun fetchPlayToolsSubscriptionStatus(teamId: String): Single<PlayToolsSubscriptionStatus>

    /**
     * The side is passed as a PlayType here, not a SideOfBall as in the API client; forceRefresh
     * is the only refresh flag on any method.
     */
    fun fetchPlaybookInstalls(teamId: String, playbookId: String, sideOfBall: PlayType, forceRefresh: Boolean): Single<PlaybookInstallList?>
    fun fetchPlaybookAllPlayCards(
        teamId: String,
        playbookId: String,
        playType: PlayType
    ): Single<List<String>>

    fun fetchPlaybookSummary(teamId: String): Single<PlaybookSummary?>

    fun fetchInstallPlayCards(
        teamId: String,
        playbookId: String,
        playCardGroupId: String
    ): Single<PlaybookInstallPlayCardsResult?>

    // rendering
    fun fetchPlayCardRender(playbookId: String, playCardId: String): Single<String?>
    fun loadPlayCardRender(playCardId: String): Maybe<String?>

    /**
     * Unlike fetchPlaybookInstalls, this takes no forceRefresh flag.
     */
    fun loadPlaybookInstalls(teamId: String, playbookId: String, playType: PlayType): Single<PlaybookInstallList?>
    fun loadPlaybookAllPlayCards(
        teamId: String,
        playbookId: String,
        playType: PlayType
    ): Single<List<String>>

    fun loadInstallPlayCards(
        teamId: String,
        playbookId: String,
        playCardGroupId: String
    ): Single<PlaybookInstallPlayCardsResult?>

    /**
     * The fetch counterpart returns a Single, while this load returns a Maybe, matching the repository.
     */
    fun loadPlaybookSummary(teamId: String): Maybe<PlaybookSummary?>

    /**
     * Keys are nullable here while the repository's grouping map has non-null keys, so callers
     * must handle a null key.
     */
    fun loadPlayCardGrouping(playGroup: PlayGroup, playCardIds: List<String>): Single<Map<String?, PlayCardList>>
    /**
     * RxJava 2 cannot emit null, so a missing card shows up as empty completion, not as a null
     * PlayCard.
     */
    fun loadPlayCard(playCardId: String): Maybe<PlayCard?>

    fun loadPlaybookPlayCardClips(playbookId: String, playCardIds: List<String>): Single<List<ClipDisplayInfo>>
    /**
     * Same result as the load above, but teamId is added to the call.
     */
    fun fetchPlaybookPlayCardClips(teamId: String, playbookId: String, playCardIds: List<String>): Single<List<ClipDisplayInfo>>
    /**
     * Returns Unit like the API client, so callers get no completion or error signal.
     */
    fun postPlayCardView(playbookId: String, playCardId: String, teamId: String)
    fun postPlayCardInGroupView(
        playbookId: String,
        playCardId: String,
        groupId: String,
        teamId: String
    )
}

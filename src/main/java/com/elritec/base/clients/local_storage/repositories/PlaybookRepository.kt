/*
 * Stores playbook data locally: installs, play cards, renders, summaries and example clips, keyed
 * by team, playbook, install or play card id. Install and play card writes take effect when
 * called. Clearing, summary and clip writes return Completables, which do nothing until
 * subscribed. Reads mix styles: nullable direct returns, Singles for lists and Maybes for single
 * lookups.
 */
package com.elritec.base.clients.local_storage.repositories

import com.elritec.base.clients.local_storage.models.playbook.PlayCard
import com.elritec.base.clients.local_storage.models.playbook.PlayCardList
import com.elritec.base.clients.local_storage.models.playbook.Playbook
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstallList
import com.elritec.base.clients.local_storage.models.playbook.PlaybookSummary
import com.elritec.base.clients.local_storage.models.video.Clip
import com.elritec.base.clients.playbook.models.PlayGroup
import com.elritec.base.clients.playbook.models.PlayType
import com.elritec.base.clients.playbook.models.SideOfBall
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface PlaybookRepository {
    fun clearCachedPlaybookInstalls(): Completable
    fun clearPlaybookSummaries(): Completable
    /**
     * Returns a nullable value directly instead of a stream, so it runs on the calling thread and
     * signals absence with null.
     */
    fun loadPlaybook(teamId: String, playbookId: String): Playbook?
    fun loadPlaybookAllPlayCards(
        teamId: String,
        playbookId: String,
        playType: PlayType
    ): Single<List<String>>

    fun loadPlaybookInstall(installId: String): PlaybookInstall?
    fun loadPlaybookInstalls(teamId: String, playbookId: String): Single<PlaybookInstallList>
    /**
     * Being a Maybe, this can complete without a value, so callers must handle an empty result as
     * well as a summary.
     */
    fun loadPlaybookSummary(teamId: String): Maybe<PlaybookSummary>
    fun storeInstallsInPlaybook(
        playbookInstalls: PlaybookInstallList,
        playbookId: String,
        teamId: String
    )

    fun storePlayCardsInPlaybook(
        playCards: List<PlayCard>,
        playbookId: String,
        teamId: String,
        sideOfBall: SideOfBall
    ): List<String>

    fun storePlaybookSummary(summary: PlaybookSummary): Completable

    fun loadInstallPlayCards(installId: String): Single<PlayCardList>
    fun loadPlayCard(playCardId: String): Maybe<PlayCard>
    /**
     * RxJava 2 does not let a Maybe emit null, so despite the nullable type a missing render can
     * only surface as empty completion.
     */
    fun loadPlayCardRender(playCardId: String): Maybe<String?>
    fun storePlayCardRender(playCardId: String, render: String?)
    /**
     * Splits the given play card ids by playGroup and returns a map from each group key to its
     * play card list.
     */
    fun loadPlayCardGrouping(playGroup: PlayGroup, playCardIds: List<String>): Single<Map<String, PlayCardList>>

    fun storeInstallPlayCards(
        playCards: List<PlayCard>,
        playCardGroupInstallId: String,
        playCardGroupPageId: String
    )

    /**
     * Clips are stored per install id, but loadExampleClipInfo reads them by playbook id and clip
     * ids, so both keys must line up.
     */
    fun storeExampleClips(clips: List<Clip>, installId: String): Completable
    fun loadExampleClipInfo(playbookId: String, clipIds: List<String>): Single<List<ClipDisplayInfo>>
}

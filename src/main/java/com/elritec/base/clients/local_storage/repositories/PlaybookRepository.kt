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

import h.a.b_2
import h.a.k_2
import h.a.u

/**
 * Load methods take teamId before playbookId, but the store methods take playbookId before teamId.
 */
interface PlaybookRepository {
    fun clearCachedPlaybookInstalls(): b_2
    fun clearPlaybookSummaries(): b_2
    /**
     * Returns a nullable value directly rather than wrapped like the other loads, so callers must
     * handle null themselves.
     */
    fun loadPlaybook(teamId: String, playbookId: String): Playbook?
    fun loadPlaybookAllPlayCards(
        teamId: String,
        playbookId: String,
        playType: PlayType
    ): u<List<String>>

    fun loadPlaybookInstall(installId: String): PlaybookInstall?
    fun loadPlaybookInstalls(teamId: String, playbookId: String): u<PlaybookInstallList?>
    fun loadPlaybookSummary(teamId: String): k_2<PlaybookSummary?>
    /**
     * playbookId comes before teamId here, the reverse of the load methods.
     */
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

    fun storePlaybookSummary(summary: PlaybookSummary): b_2

    fun loadInstallPlayCards(installId: String): u<PlayCardList>
    fun loadPlayCard(playCardId: String): k_2<PlayCard?>
    fun loadPlayCardRender(playCardId: String): k_2<String?>
    /**
     * A null render is accepted and may be stored.
     */
    fun storePlayCardRender(playCardId: String, render: String?)
    /**
     * Keys are nullable, so one group in the result may be keyed by null.
     */
    fun loadPlayCardGrouping(playGroup: PlayGroup, playCardIds: List<String>): u<Map<String?, PlayCardList>>

    /**
     * Both group ids are Strings; swapping them still compiles.
     */
    fun storeInstallPlayCards(
        playCards: List<PlayCard>,
        playCardGroupInstallId: String,
        playCardGroupPageId: String
    )

    fun storeExampleClips(clips: List<Clip>, installId: String): b_2
    fun loadExampleClipInfo(playbookId: String, clipIds: List<String>): u<List<ClipDisplayInfo>>
}

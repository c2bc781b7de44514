/*
 * Declares the remote calls for playbook data: subscription status, installs, play cards by side
 * of ball, summary counts, install play cards, clips and play card renders, plus two view reports.
 * Each read returns an RxJava Single, which emits one response or an error once subscribed. The
 * two post methods return nothing, so callers get no result or error to observe. Several reads
 * come as overloads that add a playbookId or teamId.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.clients.api.playbook.response.InstallPlayCardListResponse
import com.elritec.base.clients.api.playbook.response.PlayCardListResponse
import com.elritec.base.clients.api.playbook.response.PlayToolsSubscriptionResponse
import com.elritec.base.clients.api.playbook.response.PlaybookClipResponse
import com.elritec.base.clients.api.playbook.response.PlaybookInstallListResponse
import com.elritec.base.clients.api.playbook.response.PlaybookSummaryResponse
import com.elritec.base.clients.playbook.models.SideOfBall

import io.reactivex.Single

interface PlaybookApiClient : ApiClient {
    fun getPlayToolsSubscription(teamId: String): Single<PlayToolsSubscriptionResponse>

    fun getPlaybookInstalls(teamId: String): Single<PlaybookInstallListResponse>
    /**
     * A call with only teamId binds to the overload above, since Kotlin prefers the candidate that
     * needs no default argument; this one is reached only when playbookId is passed.
     */
    fun getPlaybookInstalls(teamId: String, playbookId: String = ""): Single<PlaybookInstallListResponse>
    fun getPlaybookPlayCards(
        teamId: String,
        sideOfBall: SideOfBall
    ): Single<PlayCardListResponse>

    fun getPlaybookPlayCards(
        teamId: String,
        sideOfBall: SideOfBall,
        playbookId: String
    ): Single<PlayCardListResponse>

    fun getPlaybookSummary(teamId: String): Single<PlaybookSummaryResponse>

    fun getPlaybookInstallPlayCards(
        playbookId: String,
        installId: String
    ): Single<InstallPlayCardListResponse>

    fun getPlaybookInstallPlayCards(
            playbookId: String,
            installId: String,
            teamId: String
    ): Single<InstallPlayCardListResponse>

    fun getPlaybookClip(
        playbookId: String,
        clipId: String
    ): Single<PlaybookClipResponse>

    fun getPlaybookPlayCardRender(playbookId: String, playCardId: String): Single<String>

    fun postPlayCardView(
        playbookId: String,
        playCardId: String,
        teamId: String
    )

    fun postPlayCardInGroupView(
        playbookId: String,
        playCardId: String,
        groupId: String,
        teamId: String
    )
}

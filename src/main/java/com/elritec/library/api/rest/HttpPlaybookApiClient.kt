/*
 * Implements the playbook API client over an injected HttpClient. Each read wraps a GET in
 * Single.fromCallable, so nothing is sent until subscription and every subscription sends the
 * request again. The request runs on subscribeOnScheduler, and the response goes through
 * throwIfRequestError. Clip and paged-list responses are also passed to validateResponse. The body
 * is then cast to the expected type. The two visit writes are POSTs handed to runOnThread, and
 * their failures are only reported to Hudlog.
 */
package com.elritec.library.api.rest

import org.koin.core.context.GlobalContext
import com.elritec.base.clients.api.playbook.response.InstallPlayCardListResponse
import com.elritec.base.clients.api.playbook.response.PlayCardListResponse
import com.elritec.base.clients.api.playbook.response.PlayToolsSubscriptionResponse
import com.elritec.base.clients.api.playbook.response.PlaybookClipResponse
import com.elritec.base.clients.api.playbook.response.PlaybookInstallListResponse
import com.elritec.base.clients.api.playbook.response.PlaybookSummaryResponse
import com.elritec.base.clients.api.rest.PlaybookApiClient
import com.elritec.base.clients.playbook.models.SideOfBall
import com.elritec.logging.Hudlog
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest
import com.elritec.network.interfaces.RunOnThread
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Both defaults are looked up in the injection scope when the instance is built. Every read below
 * passes subscribeOnScheduler to subscribeOn on its result, while the two write methods go through
 * runOnThread instead.
 */
class HttpPlaybookApiClient constructor(
        private val httpClient: HttpClient = GlobalContext.get().get(HttpClient::class, null, null),
        private val subscribeOnScheduler: Scheduler = Schedulers.io()
) : PlaybookApiClient {

    // The injection scope is taken at construction; the instance is resolved on first use.
    private val runOnThread: RunOnThread by GlobalContext.get().let { scope ->
        lazy { scope.get(RunOnThread::class, null, null) }
    }

    override fun getPlayToolsSubscription(teamId: String): Single<PlayToolsSubscriptionResponse> {
        return Single.fromCallable {
            val requestUrl = "/teams/$teamId/playtools/status"
            val request: HudlRequest<PlayToolsSubscriptionResponse> = httpClient.newRequest(
                    HttpMethod.GET,
                    requestUrl,
                    PlayToolsSubscriptionResponse::class.java
            )
            // execute() returns the response directly, so it runs on a subscribeOnScheduler worker
            // because of the subscribeOn below, not on the subscriber's thread.
            val response = request.execute()
            throwIfRequestError(response)

            // A null body makes this non-null cast throw; fromCallable turns that into onError for
            // the subscriber instead of an exception on the caller's thread.
            return@fromCallable response.response as PlayToolsSubscriptionResponse
        }.subscribeOn(subscribeOnScheduler)
    }

    override fun getPlaybookClip(teamId: String, clipId: String): Single<PlaybookClipResponse> {
        return Single.fromCallable {
            val requestUrl = "/teams/$teamId/playbook/clips/$clipId"
            val request: HudlRequest<PlaybookClipResponse> = httpClient.newRequest(
                    HttpMethod.GET,
                    requestUrl,
                    PlaybookClipResponse::class.java
            )
            val response = request.execute()
            // throwIfRequestError runs first. Only then is a body, if there is one, passed to
            // validateResponse with the URL. The ?. skips that check on a null body, so the
            // failure then comes from the cast below.
            throwIfRequestError(response)
            (response.response as PlaybookClipResponse?)?.validateResponse(requestUrl)

            return@fromCallable response.response as PlaybookClipResponse
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Delegates to the three-argument overload with an empty lastCardId, so the unpaged and paged
     * calls share one request path.
     */
    override fun getPlaybookInstallPlayCards(
            teamId: String, installId: String
    ): Single<InstallPlayCardListResponse> {
        return getPlaybookInstallPlayCards(teamId, installId, "")
    }

    /**
     * Same delegation as above, passing an empty lastInstallId to the paged overload.
     */
    override fun getPlaybookInstalls(teamId: String): Single<PlaybookInstallListResponse> {
        return getPlaybookInstalls(teamId, "")
    }

    override fun getPlaybookPlayCardRender(teamId: String, playCardId: String): Single<String> {
        return Single.fromCallable {
            val requestUrl = "/teams/$teamId/playbook/playcards/$playCardId/render"
            // The body is requested as a raw String rather than a parsed model, and no
            // validateResponse step follows the error check.
            val request: HudlRequest<String> = httpClient.newRequest(
                    HttpMethod.GET,
                    requestUrl,
                    String::class.java
            )
            val response = request.execute()
            throwIfRequestError(response)

            return@fromCallable response.response as String
        }.subscribeOn(subscribeOnScheduler)
    }

    override fun getPlaybookPlayCards(
            teamId: String, sideOfBall: SideOfBall
    ): Single<PlayCardListResponse> {
        // Delegates with an empty lastCardId and keeps the given sideOfBall.
        return getPlaybookPlayCards(teamId, sideOfBall, "")
    }

    override fun getPlaybookSummary(teamId: String): Single<PlaybookSummaryResponse> {
        return Single.fromCallable {
            val requestUrl = "/teams/$teamId/playbook/summary"
            val request: HudlRequest<PlaybookSummaryResponse> = httpClient.newRequest(
                    HttpMethod.GET,
                    requestUrl,
                    PlaybookSummaryResponse::class.java
            )
            val response = request.execute()
            throwIfRequestError(response)

            return@fromCallable response.response as PlaybookSummaryResponse
        }.subscribeOn(subscribeOnScheduler)
    }

    override fun postPlayCardInGroupView(
            teamId: String, installId: String, groupId: String, playCardId: String
    ) {
        // No Single is returned, so the caller gets no signal of success or failure. The POST is
        // handed to runOnThread, whose instance is resolved from the injection scope on its first
        // use.
        runOnThread.runInBackground {
            try {
                val requestUrl = "/teams/$teamId/playbook/installs/$installId/group/$groupId/playcard/$playCardId/visit"
                // The response type is Void and the result of execute() is discarded; unlike the
                // reads, nothing is passed to throwIfRequestError.
                httpClient.newRequest(
                        HttpMethod.POST, requestUrl, Void::class.java
                ).execute()
            } catch (e: Throwable) {
                // Any Throwable from building or sending the request is reported and swallowed, so
                // it never reaches the caller or escapes the background task.
                Hudlog.reportException(e)
            }
        }
    }

    /**
     * The same visit POST as postPlayCardInGroupView without the group segment; this path spells
     * playCard in camel case, while the list endpoints use playcards.
     */
    override fun postPlayCardView(teamId: String, installId: String, playCardId: String) {
        runOnThread.runInBackground {
            try {
                val requestUrl = "/teams/$teamId/playbook/installs/$installId/playCard/$playCardId/visit"
                httpClient.newRequest(
                        HttpMethod.POST, requestUrl, Void::class.java
                ).execute()
            } catch (e: Throwable) {
                Hudlog.reportException(e)
            }
        }
    }

    override fun getPlaybookInstallPlayCards(
            teamId: String, installId: String, lastCardId: String
    ): Single<InstallPlayCardListResponse> {
        return Single.fromCallable {
            // lastCardId is interpolated into the query string as is, and the parameter is present
            // even on the first page.
            val requestUrl = "/teams/$teamId/playbook/installs/$installId/playcards?lastCardId=$lastCardId"
            val request: HudlRequest<InstallPlayCardListResponse> =
                    httpClient.newRequest(
                            HttpMethod.GET, requestUrl, InstallPlayCardListResponse::class.java
                    )
            val response = request.execute()
            throwIfRequestError(response)
            (response.response as InstallPlayCardListResponse?)?.validateResponse(requestUrl)

            return@fromCallable response.response as InstallPlayCardListResponse
        }.subscribeOn(subscribeOnScheduler)
    }

    override fun getPlaybookInstalls(
            teamId: String, lastInstallId: String
    ): Single<PlaybookInstallListResponse> {
        return Single.fromCallable {
            // Same pattern as the card list, keyed by lastInstallId; the result is validated
            // before the cast.
            val requestUrl = "/teams/$teamId/playbook/installs?lastInstallId=$lastInstallId"
            val request: HudlRequest<PlaybookInstallListResponse> =
                    httpClient.newRequest(
                            HttpMethod.GET, requestUrl, PlaybookInstallListResponse::class.java
                    )
            val response = request.execute()
            throwIfRequestError(response)
            (response.response as PlaybookInstallListResponse?)?.validateResponse(requestUrl)

            return@fromCallable response.response as PlaybookInstallListResponse
        }.subscribeOn(subscribeOnScheduler)
    }

    override fun getPlaybookPlayCards(
            teamId: String, sideOfBall: SideOfBall, lastCardId: String
    ): Single<PlayCardListResponse> {
        return Single.fromCallable {
            // sideOfBall is inserted through its toString(), and both query parameters are always
            // sent.
            val requestUrl = "/teams/$teamId/playbook/playcards?sideOfBall=$sideOfBall&lastCardId=$lastCardId"
            val request: HudlRequest<PlayCardListResponse> =
                    httpClient.newRequest(
                            HttpMethod.GET, requestUrl, PlayCardListResponse::class.java
                    )
            val response = request.execute()
            throwIfRequestError(response)
            (response.response as PlayCardListResponse?)?.validateResponse(requestUrl)

            return@fromCallable response.response as PlayCardListResponse
        }.subscribeOn(subscribeOnScheduler)
    }
}

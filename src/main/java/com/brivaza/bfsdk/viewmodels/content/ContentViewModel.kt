/*
 * Builds the content a screen shows from an app config: a list of sites, a list of sections and a
 * layout of rows. The content comes from one of four paths: a default fetch, restored saved data,
 * a search layout, or a single-site layout. Each fetching path runs in viewModelScope, pages
 * through sites and sections from the client, and builds or copies a layout. It then normalises
 * the layout's rows in configureLayout and calls onComplete. Success and failure go through one
 * callback. The didFail, failReason and didComplete flags let a callback that is attached after
 * the work has finished still get the outcome.
 */
package com.brivaza.bfsdk.viewmodels.content

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.interfaces.BFClientCore
import com.brivaza.bfsdk.clientapi.interfaces.fetchPlaylistsAsync
import com.brivaza.bfsdk.clientapi.interfaces.fetchSectionsAsync
import com.brivaza.bfsdk.clientapi.interfaces.fetchSitesAsync
import com.brivaza.bfsdk.clientapi.request.PlaylistRequest
import com.brivaza.bfsdk.clientapi.request.SectionRequest
import com.brivaza.bfsdk.clientapi.request.SiteRequest
import com.brivaza.bfsdk.models.api.BFSection
import com.brivaza.bfsdk.models.api.BFSite
import com.brivaza.bfsdk.models.appconfig.BFApp
import com.brivaza.bfsdk.models.appconfig.BFAppConfig
import com.brivaza.bfsdk.models.appconfig.BFBroadcastSearch
import com.brivaza.bfsdk.models.appconfig.BFLabels
import com.brivaza.bfsdk.models.appconfig.BFLayout
import com.brivaza.bfsdk.models.appconfig.BFLink
import com.brivaza.bfsdk.models.appconfig.BFRow
import com.brivaza.bfsdk.models.appconfig.BFSearch
import com.brivaza.bfsdk.models.appconfig.BFSiteSearch
import com.brivaza.bfsdk.models.appconfig.BFVCloud
import com.brivaza.bfsdk.models.appconfig.SerializableContentData
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

/**
 * With shouldConfigure false, init starts nothing, so a secondary constructor can choose the path
 * instead.
 */
class ContentViewModel(
    private val client: BFClientCore,
    val appConfig: BFAppConfig,
    shouldConfigure: Boolean = true,
): ViewModel() {

    companion object {
        private const val TAG = "ContentViewModel"
    }

    /**
     * Set by onFail and kept so that setOnCompleteOrFailCallBack can replay the failure to a
     * callback attached later.
     */
    private var didFail = false
    private var failReason: ContentViewModelError? = null

    /**
     * Null until setOnCompleteOrFailCallBack runs; outcomes produced before then are delivered
     * when it is set.
     */
    private var onConfigureCompleteOrFail: Callback<SerializableContentData, ContentViewModelError>? = null

    /**
     * Forms part of the key from getKey; the search and site constructors overwrite the Normal
     * default.
     */
    private var configureType: ContentViewModelConfigureType = ContentViewModelConfigureType.Normal



    // Channel
    private val vCloud: BFVCloud = appConfig.vCloud

    // Themes
    private val whiteLabeled: Boolean = appConfig.isWhiteLabeled
    private val links: ArrayList<BFLink> = appConfig.links ?: arrayListOf()
    private val labels: BFLabels = appConfig.labels
    private var layout: BFLayout = appConfig.layout
    private val authCodeUrl = appConfig.authCodeUrl
    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable string, so a bad colour
     * in the config fails construction.
     */
    private val primaryThemeColor: Int = Color.parseColor(appConfig.primaryThemeColor)
    private val secondaryThemeColor: Int = Color.parseColor(appConfig.secondaryThemeColor)

    /**
     * Both lists are appended to by resolveSites and resolveSections and never cleared; the site
     * path replaces sites outright.
     */
    private var sites: ArrayList<BFSite> = arrayListOf()
    private var sections: ArrayList<BFSection> = arrayListOf()

    /**
     * Becomes true only through onComplete without a failure, or directly in the saved-data
     * constructor.
     */
    private var didComplete: Boolean = false


    /**
     * The init block runs before any secondary constructor body, so it sees shouldConfigure as
     * passed through this(...).
     */
    init {
        if (shouldConfigure){
            configure()
        }
    }

    /**
     * Restores from saved data with no fetch and marks the work complete, so a callback set later
     * gets onSuccess at once; configureType stays Normal.
     */
    constructor(client: BFClientCore, savedData: SerializableContentData): this(client, savedData.appConfig, false) {
        this.layout = savedData.layout
        this.sites = savedData.sites
        this.sections = savedData.sections

        this.didComplete = true
    }

    constructor(client: BFClientCore, search: BFSearch, appConfig: BFAppConfig): this(client, appConfig, false) {
        configureForSearch(search)
        configureType = ContentViewModelConfigureType.ForSearch
    }

    constructor(client: BFClientCore, site: BFSite, appConfig: BFAppConfig): this(client, appConfig, false) {
        configureType = ContentViewModelConfigureType.ForSite
        configureForSite(site)
    }

    /**
     * Default path: sites and sections are fetched concurrently and both are awaited before the
     * layout is set. If either fetch fails, didFail makes onComplete deliver nothing.
     */
    private fun configure() {
        BFLog.warn(TAG, "Configure")
        viewModelScope.launch {
            val sitesFetch = async {
                // A null siteIds list is sent as an empty list; the request is still made.
                resolveSites(vCloud.siteIds ?: arrayListOf())
            }

            val sectionsFetch = async {
                resolveSections(vCloud.sectionIds ?: arrayListOf())
            }

            sitesFetch.await()
            sectionsFetch.await()
            setDefaultLayout()
            this@ContentViewModel.onComplete()
        }
    }

    /**
     * Search path: the optional site row comes first and the broadcast row is always added. For
     * example, a siteLabel of "Channel" gives a row titled "Channel Results".
     */
    private fun configureForSearch(search: BFSearch) {
        BFLog.warn(TAG, "configureForSearch")
        viewModelScope.launch {
            val sitesFetch = async {
                resolveSites(vCloud.siteIds ?: arrayListOf())
            }

            val sectionsFetch = async {
                resolveSections(vCloud.sectionIds ?: arrayListOf())
            }

            val rows: ArrayList<BFRow> = arrayListOf()

            if (search.shouldShowSites){
                val row = BFRow(BFRow.Type.Site, "${labels.siteLabel} Results")
                val siteSearchParams = BFSiteSearch()
                // Both rows are scoped to the channel's site ids, and the broadcast row also to
                // its section ids.
                siteSearchParams.defaultSiteIds = vCloud.siteIds ?: arrayListOf()
                siteSearchParams.appendFavoriteSites = false
                row.siteSearchParams = siteSearchParams
                rows.add(row)
            }

            val row = BFRow(BFRow.Type.Broadcast, "${labels.broadcastLabel} Results")
            val broadcastSearchParams = BFBroadcastSearch()
            broadcastSearchParams.siteIds = vCloud.siteIds ?: arrayListOf()
            broadcastSearchParams.sectionIds = vCloud.sectionIds ?: arrayListOf()
            row.broadcastSearchParams = broadcastSearchParams
            rows.add(row)

            // The search layout takes its background from the app config's own layout, and it is
            // set before the fetches are awaited.
            this@ContentViewModel.layout = BFLayout("Search", BFLayout.Type.Search, appConfig.layout.backgroundUrl, rows = rows)

            sitesFetch.await()
            sectionsFetch.await()
            configureLayout()
            this@ContentViewModel.onComplete()
        }
    }

    /**
     * Single-site path: sites becomes just this site, and sections are fetched before the layout
     * is built.
     */
    private fun configureForSite(site: BFSite) {

        BFLog.warn(TAG, "configureForSite")

        viewModelScope.launch {

            sites = arrayListOf(site)

            resolveSections(vCloud.sectionIds ?: arrayListOf())

            val url = site.backgroundUrl

            // Sites without playlist rows reuse the configured site layout template; the others
            // get one row per playlist.
            if (!site.isPlaylistRows) {
                // A copy, so that each site's title, background and ids stay off the shared app config.
                this@ContentViewModel.layout = BFSerializable.serializer.decodeFromString<BFLayout>(appConfig.siteLayout.toJsonString())
                this@ContentViewModel.layout.mobileTitle = site.title
                this@ContentViewModel.layout.backgroundUrl = url
                (this@ContentViewModel.layout.rows).forEach {
                    // Only Broadcast rows are narrowed to this site; other row types keep their
                    // template settings.
                    if (it.type == BFRow.Type.Broadcast) {
                        it.broadcastSearchParams?.siteIds = arrayListOf(site.id)
                    }
                }
            } else {
                val rows: ArrayList<BFRow> = arrayListOf()
                val playlistRequest = PlaylistRequest(
                    sites = arrayListOf(site.id),
                    page = 1
                )
                // For example, a site with 3 playlists yields 3 Broadcast rows, each sorted by
                // playlist order.
                playlistRequest.perPage = 200

                // Only the first page of up to 200 playlists is read. A failed fetch is
                // reported as a playlist loading error.
                kotlin.runCatching { fetchPlaylistsAsync(client, playlistRequest, this@ContentViewModel.getDomain()) }
                    .onSuccess { response ->
                        response.playlists.forEach { playlist ->
                            val row = BFRow(BFRow.Type.Broadcast, playlist.title)
                            val broadcastSearchParams = BFBroadcastSearch()
                            broadcastSearchParams.siteIds = vCloud.siteIds ?: arrayListOf()
                            broadcastSearchParams.sectionIds = vCloud.sectionIds ?: arrayListOf()
                            broadcastSearchParams.playlistId = playlist.id
                            broadcastSearchParams.sortBy = BFSortableEnums.SortBy.playlist
                            row.broadcastSearchParams = broadcastSearchParams
                            rows.add(row)
                        }
                        // On failure the layout keeps whatever it held before, which starts as
                        // appConfig.layout.
                        this@ContentViewModel.layout = BFLayout(site.title, BFLayout.Type.Image, url, rows = rows)
                    }
                    .onFailure {
                        // Also sets didFail, so the onComplete call below delivers nothing.
                        onFail(ContentViewModelError.FailedToLoadPlayLists)
                    }
            }
            // Runs in both branches and after a playlist failure as well.
            configureLayout()
            this@ContentViewModel.onComplete()
        }
    }

    /**
     * An empty SitesId array may be set on a broadcast row.
     * In order for the rows to work we need to force a set of site ids.
     * Similarly for the array of SectionIds.
     * Embedded app rows keep only their active apps.
     */
    private fun configureLayout() {
        // Rows are changed in place. After setDefaultLayout these are the same row objects as in
        // appConfig.layout, so the app config sees the changes too.
        layout.rows.forEach { row ->
            when (row.type) {
                BFRow.Type.Broadcast -> {
                    // Only an empty list is replaced; a null params object or a null list is left
                    // as it is.
                    if (row.broadcastSearchParams?.siteIds?.isEmpty() == true){
                        row.broadcastSearchParams?.siteIds = vCloud.siteIds ?: arrayListOf()
                    }
                    if (row.broadcastSearchParams?.sectionIds?.isEmpty() == true){
                        row.broadcastSearchParams?.sectionIds = vCloud.sectionIds ?: arrayListOf()
                    }
                }
                BFRow.Type.EmbeddedApp -> {
                    // Inactive apps are dropped and the active ones keep their original order.
                    val activeEmbeddedApps = arrayListOf<BFApp>()
                    row.embeddedAppParams?.embeddedApps?.forEach { embeddedApp ->
                        if (embeddedApp.isActive) { activeEmbeddedApps.add(embeddedApp) }
                    }
                    row.embeddedAppParams?.embeddedApps = activeEmbeddedApps
                }
                else -> {}
            }
        }
    }

    /**
     * Snapshot passed to the callback; it can rebuild an instance through the saved-data
     * constructor.
     */
    private fun getSerializableData(): SerializableContentData =
        SerializableContentData(
            this.vCloud.domain,
            this.appConfig,
            this.sites,
            this.sections,
            this.layout,
            this.primaryThemeColor,
            this.secondaryThemeColor,
            getKey()
        )

    /**
     * Does nothing after any failure, so a success is never reported once onFail has run.
     */
    private fun onComplete() {
        if (!didFail) {
            this.didComplete = true
            onConfigureCompleteOrFail?.onSuccess(this.getSerializableData())
        }
    }

    /**
     * Nothing guards against repeats. If both sites and sections fail, this runs twice and the
     * callback gets onFailure twice.
     */
    private fun onFail(t: ContentViewModelError) {
        this.didFail = true
        this.failReason = t
        onConfigureCompleteOrFail?.onFailure(t)
    }

    /**
     * Pages through sections 200 at a time. The next page comes from the response page plus one,
     * and the stop point from its numPages. With numPages 3, pages 1, 2 and 3 are fetched, then
     * page 4 ends the loop.
     */
    private suspend fun resolveSections(sectionIds: ArrayList<Long>) {
        val request = SectionRequest(sectionIds = sectionIds, page = 1)
        request.perPage = 200
        var page = 1L
        // A maximal sentinel so the loop runs at least once, before numPages is known.
        var totalPages = Int.MAX_VALUE
        while (page <= totalPages) {
            request.page = page

            val result = kotlin.runCatching { fetchSectionsAsync(client, request, this@ContentViewModel.getDomain()) }
            if (result.isFailure) {
                onFail(ContentViewModelError.FailedToLoadSections)
                // Sections already added are kept, and the extensions below are skipped.
                return
            }

            val sectionsResult = result.getOrThrow()
            page = sectionsResult.page + 1
            totalPages = sectionsResult.numPages.toInt()
            sections.addAll(sectionsResult.sections)
        }

        // Each extension sets the icon of the section with the matching id; extensions with no
        // matching section are ignored.
        appConfig.sectionExtensions?.forEach { sectionExtension ->
            sections.find { it.id == sectionExtension.sectionId }?.iconUrl = sectionExtension.iconUrl
        }
    }

    private fun setDefaultLayout() {
        // Takes the config's layout by reference rather than as a copy.
        layout = appConfig.layout
        configureLayout()
    }

    /**
     * Same paging as resolveSections, with Long page counts and the site error reported on
     * failure.
     */
    private suspend fun resolveSites(siteIds: ArrayList<Long>) {

        val request = SiteRequest(siteIds = siteIds, page = 1)
        request.perPage = 200
        var page = 1L
        var totalPages = Long.MAX_VALUE
        while (page <= totalPages) {
            request.page = page

            val result = kotlin.runCatching { fetchSitesAsync(client, request, this@ContentViewModel.getDomain()) }
            if (result.isFailure) {
                onFail(ContentViewModelError.FailedToLoadSites)
                return
            }

            val siteResults = result.getOrThrow()

            page = siteResults.page + 1
            totalPages = siteResults.numPages
            sites.addAll(siteResults.sites)
        }

        // Extension title, thumbnails and banner apply only when non-null. Description,
        // background, icon and isPlaylistRows are assigned as given.
        appConfig.siteExtensions?.forEach { siteExtension ->
            sites.find { it.id == siteExtension.siteId }?.apply {
                siteExtension.title?.let { title = it }
                description = siteExtension.description
                backgroundUrl = siteExtension.backgroundUrl
                siteExtension.thumbnailLargeUrl?.let { largeImage = it }
                siteExtension.thumbnailMediumUrl?.let { mediumImage = it }
                siteExtension.thumbnailSmallUrl?.let { smallImage = it }
                siteExtension.bannerUrl?.let { bannerUrl = it }
                iconUrl = siteExtension.iconUrl
                isPlaylistRows = siteExtension.isPlaylistRows
            }
        }
    }

    /**
     * Every fetch in this class sends this domain to the client.
     */
    fun getDomain(): String = vCloud.domain

    /**
     * Two instances with the same config source and configure type produce equal keys, assuming a
     * data class.
     */
    fun getKey(): ContentViewModelKey = ContentViewModelKey(this.appConfig.appConfigSrcUrl, this.configureType)

    /**
     * Replays a recorded failure or completion to the new callback, so attaching it after the
     * coroutine has finished still reports the outcome.
     */
    internal fun setOnCompleteOrFailCallBack(onConfigureCompleteOrFail: Callback<SerializableContentData, ContentViewModelError>) {
        this.onConfigureCompleteOrFail = onConfigureCompleteOrFail

        if (didFail) {
            failReason?.let { onFail(it) }
        } else if (didComplete) {
            onComplete()
        }
    }
}

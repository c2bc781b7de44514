/*
 * Runs the library search screen: the toolbar SearchView sends search intents whose query goes
 * into a BehaviorRelay, and each distinct query swaps in a new LibrarySearchResultsFragment built
 * from that query and the repository's selected filters. onCreate must find a team in the session
 * before anything else is set up, because the filters repository is keyed by the team id. A
 * long-lived subscription passes fetched filters to the filters dialog whenever one is open.
 * Applying filters in the dialog stores them and reruns the current query. All subscriptions sit
 * in one CompositeSubscription, which is cleared in onDestroy.
 */
package com.elritec.hudroid.library.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.di.Injections
import com.elritec.base.utilities.Util
import com.elritec.hudroid.R
import com.elritec.hudroid.analytics.sessionactivity.SessionTracking
import com.elritec.hudroid.core.Feature
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.library.filter.LibraryFiltersDialogView
import com.elritec.hudroid.library.filter.LibraryFiltersRepository
import com.elritec.hudroid.library.logging.trackFilterLibraryInteraction
import com.elritec.hudroid.library.logging.trackSearchLibraryInteraction
import com.elritec.hudroid.util.DefaultNetworkInfoProvider
import com.elritec.hudroid.util.UrlUtils
import com.elritec.logging.Hudlog
import rx.subscriptions.CompositeSubscription
import rx.Subscription

class LibrarySearchActivity : AppCompatActivity() {

    private lateinit var filtersRepository : LibraryFiltersRepository
    private lateinit var team : Team
    private var searchView: SearchView? = null
    private val legacyMPWrapper: LegacyMPWrapper by Injections.inject()
    private val sessionManager: SessionManager = Injections.get<SessionManager>()
    private val subscriptions = CompositeSubscription()
    /**
     * Holds the latest query. It starts empty, so no results fragment exists until a query
     * arrives. Applying filters reads its value but calls refreshSearchResults directly, because
     * distinctUntilChanged would drop a repeat of the same query.
     */
    private val currentQuery: com.jakewharton.rxrelay.BehaviorRelay<String> = com.jakewharton.rxrelay.BehaviorRelay.create()
    private var filtersDialog : LibraryFiltersDialogView? = null
    private val networkInfo = DefaultNetworkInfoProvider()
    private val sessionTracking: SessionTracking = Injections.get(SessionTracking::class.java)
    /**
     * Starts as the library feature URL template. onCreate fills in its parameters with the team
     * id before passing it to heartbeat tracking.
     */
    private var origin = Feature.LIBRARY.featureUrl
    /**
     * Counts every results refresh, including reruns from applying filters, and is sent with each
     * search analytics event.
     */
    private var numSearches = 0

    /**
     * With takeFirstOnly the subscription ends after one emission; that form is used each time a
     * dialog opens. The default form stays live for the activity's lifetime. Emissions that arrive
     * while filtersDialog is null are dropped.
     */
    private fun fetchAndSetFiltersSubscription(takeFirstOnly: Boolean = false) : Subscription {
        var fetchObservable = filtersRepository.fetchFiltersObservable()
        if (takeFirstOnly) {
            fetchObservable = fetchObservable.first()
        }

        return fetchObservable
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { filters ->
                    filtersDialog?.setFilters(filters, filtersRepository.getSelectedFilters())
                }
    }

    /**
     * Dismisses only a dialog that is showing. The reference is cleared in every case, so later
     * filter emissions are ignored until a new dialog opens.
     */
    private fun hideFiltersDialog() {
        filtersDialog?.let { dialog ->
            if (dialog.dialog().isShowing) {
                dialog.dialog().dismiss()
            }
        }
        filtersDialog = null
    }

    /**
     * Intents without ACTION_SEARCH, such as the one built by start(), leave the relay untouched.
     */
    private fun handleIntent(intent: Intent) {
        // Get the query, and update the observable so that the results update.
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            currentQuery.call(query)
        }
    }

    private fun queryUpdatedSubscription() : Subscription {
        return currentQuery.distinctUntilChanged()
                .subscribe { query ->
                    refreshSearchResults(query)
                }
    }

    /**
     * Each call captures the filters selected at that moment into the new fragment's arguments. It
     * also pushes a back-stack entry, although back presses finish the activity instead of popping
     * that entry.
     */
    private fun refreshSearchResults(query : String) {
        // Replace the current results with a fresh results fragment.
        val searchResultsFragment = LibrarySearchResultsFragment()
        val args = Bundle()
        args.putString("extra_search_query", query)
        args.putParcelableArrayList("extra_filters",
                filtersRepository.getSelectedFilters())
        searchResultsFragment.arguments = args
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container_library_search, searchResultsFragment)
                .addToBackStack(null)
                .commit()

        // Analytics
        numSearches++
        trackSearchLibraryInteraction(legacyMPWrapper, query, numSearches)
        Hudlog.logUsage("Update", "Search")
                .attributes(mapOf(
                        "SearchTerm" to query,
                        "NumberSearches" to numSearches.toString(),
                        "DataSource" to "ElasticSearch"))
                .log()

        // Filter analytics run only when at least one filter is selected. The counts are taken per
        // field name; for example, two LABELS filters and one CONTENT_TYPE filter report 2, 0 and
        // 1.
        if (!filtersRepository.getSelectedFilters().isEmpty()) {
            val selectedFilters = filtersRepository.getSelectedFilters()
            val labelsFilterSize = selectedFilters.filter { it.field == "LABELS" }.size
            val eventIdFilterSize = selectedFilters.filter { it.field == "EVENT_ID" }.size
            val contentTypeFilterSize = selectedFilters.filter { it.field == "CONTENT_TYPE" }.size
            trackFilterLibraryInteraction(legacyMPWrapper, labelsFilterSize, eventIdFilterSize, contentTypeFilterSize)
            Hudlog.logUsage("Apply", "Filter").attributes(mapOf(
                    "DataSource" to "ElasticSearch"
            )).log()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library_search)
        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // With no team, this returns before the lateinit team and filtersRepository are assigned,
        // so nothing that reads them may run afterward.
        if (!sessionManager.team.isPresent) {
            Util.toast(R.string.something_went_wrong_try_again)
            finish()
            return
        }
        team = sessionManager.team.get()
        filtersRepository = LibraryFiltersRepository(mTeamId = team.teamId)

        // Subscribe to query and filter changes.
        subscriptions.clear()
        // The query subscription is in place before handleIntent, so a query from the launching
        // intent refreshes the results right away.
        subscriptions.add(queryUpdatedSubscription())
        subscriptions.add(fetchAndSetFiltersSubscription())

        // Parse the intent, handling any opened via the search button
        handleIntent(intent)

        // Update heartbeat analytics tracking
        origin = UrlUtils.replaceUrlParams(origin, team.teamId)
        sessionTracking.updateHeartbeatOrigin(origin)

        // If the caller requested that we show the filters dialog
        // and there is no saved state, then this isn't a recreate.
        // Therefore we should show the filters.
        val showFilters = intent.getBooleanExtra(EXTRA_SHOW_FILTERS, false)
        if (savedInstanceState == null && showFilters) {
            showFiltersDialog()
        }
    }

    /**
     * The searchable info makes a submitted query come back as an ACTION_SEARCH intent, which
     * handleIntent processes whether it arrives here or in onNewIntent.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_library_search, menu)
        // Set up the search view widget.
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchMenuItem = menu.findItem(R.id.item_library_search)
        searchView = searchMenuItem.actionView as SearchView
        searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Turns off keyboard suggestions for the query field.
        searchView?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Tapping the close button in the search view clears the query.
        searchView?.findViewById<View>(androidx.appcompat.R.id.search_close_btn)?.setOnClickListener {
            searchView?.setQuery("", true)
            // Pushing an empty string refreshes the results with no query, unless the last query
            // was already empty.
            currentQuery.call("")
        }
        // The search field opens expanded. Collapsing it is treated as leaving the screen, so the
        // collapse handler finishes the activity and refuses the collapse.
        searchMenuItem.expandActionView()
        // Finish the activity if the user collapses the search.
        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                finish()
                return false
            }
        })

        // When the screen was opened to show filters, the search field gives up focus so it
        // doesn't compete with the dialog.
        if (intent.getBooleanExtra(EXTRA_SHOW_FILTERS, false)) {
            searchView?.clearFocus()
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_filter -> {
                showFiltersDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * setIntent makes later reads of intent, such as the show-filters extra in
     * onCreateOptionsMenu, see the newest intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Back always leaves the screen, so earlier results fragments on the back stack are never
     * shown again.
     */
    override fun onBackPressed() = finish()

    /**
     * The dialog is dismissed on pause and is not reopened on resume.
     */
    override fun onPause() {
        hideFiltersDialog()
        super.onPause()
    }

    override fun onDestroy() {
        subscriptions.clear()
        super.onDestroy()
    }

    /**
     * Any open dialog is closed first. When offline, a snackbar replaces the dialog, and
     * filtersDialog stays null. Apply stores a copy of the selection and reruns the current query,
     * or an empty one if no query has arrived yet. Refresh only asks the repository to refetch;
     * new filters reach the dialog through the long-lived subscription.
     */
    private fun showFiltersDialog() {
        hideFiltersDialog()

        if (!networkInfo.hasInternetConnection()) {
            val content = findViewById<View>(android.R.id.content)
            content?.let {
                Snackbar
                        .make(it, R.string.library_error_unavailable_offline_filters, Snackbar.LENGTH_SHORT)
                        .show()
            }
            return
        }

        val dialogView = LibraryFiltersDialogView(
                context = this,
                onApplyCallback = { selectedFilters ->
                    filtersRepository.setSelectedFilters(selectedFilters.toMutableList())
                    val currentQuery: String = currentQuery.value ?: ""
                    refreshSearchResults(currentQuery)
                },
                onRefreshCallback = {
                    filtersRepository.refresh()
                }
        )
        dialogView.dialog.show()
        filtersDialog = dialogView

        // Fills the new dialog from the repository's first emission.
        subscriptions.add(fetchAndSetFiltersSubscription(takeFirstOnly = true))
    }

    companion object {
        private const val EXTRA_SHOW_FILTERS = "extra_show_filters"

        /**
         * The extra set here is read in onCreate and onCreateOptionsMenu to decide whether to open
         * the filters dialog.
         */
        fun start(context: Context, showFilters: Boolean = false) {
            val intent = Intent(context, LibrarySearchActivity::class.java)
            intent.putExtra(EXTRA_SHOW_FILTERS, showFilters)
            context.startActivity(intent)
        }
    }
}

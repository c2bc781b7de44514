/*
 * Pages broadcasts for a single list, keeping every fetched page in order and reporting progress
 * through the update LiveData. The current status doubles as the guard against overlapping work:
 * loadMoreBroadcasts is skipped while a fetch runs or after the last page, and refreshBroadcasts
 * clears the stored list and page counter before starting again from page 1. Each fetch runs in
 * viewModelScope and, on success, posts the full accumulated list followed by a status saying
 * whether more pages remain.
 */
package com.brivaza.bfsdk.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivaza.bfsdk.clientapi.interfaces.BFClientCore
import com.brivaza.bfsdk.clientapi.interfaces.fetchBroadcastsAsync
import com.brivaza.bfsdk.clientapi.request.BroadcastRequest
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.appconfig.BFBroadcastSearch
import java.util.Date
import kotlinx.coroutines.launch

class BroadcastViewModel(private val client: BFClientCore, private val domain: String) : ViewModel() {

    private val _update = MutableLiveData<BroadcastViewModelStatus>()

    val update: LiveData<BroadcastViewModelStatus>
        get() = _update

    /**
     * Derived only from the latest status, so it is false after an error or once a load finishes.
     */
    fun isBusy(): Boolean = update.value.let {
        it is BroadcastViewModelStatus.Refreshing ||
            it is BroadcastViewModelStatus.FetchingBroadcasts
    }

    private var lastFetchedPage = 0
    private var finishedPagination = false
    private val storedBroadcasts = ArrayList<BFBroadcast>()

    fun endOfContent(): Boolean {
        return finishedPagination
    }

    fun getBroadcastAt(index: Int) : BFBroadcast? {
        if (!(index >= 0 && index < storedBroadcasts.size)) {
            return null
        }
        return storedBroadcasts[index]
    }

    fun getBroadcastCount(): Int {
        return storedBroadcasts.size
    }

    fun hasBroadcastsToPresent(): Boolean {
        return getBroadcastCount() > 0
    }

    fun loadMoreBroadcasts(filter: BroadcastFilterModel, broadcastSearchParams: BFBroadcastSearch) {
        val currentViewModelState = _update.value
        if (currentViewModelState is BroadcastViewModelStatus.FetchingBroadcasts) {
            return
        }

        if (currentViewModelState is BroadcastViewModelStatus.FinishedPagination) {
            return
        }

        // A refresh keeps the Refreshing status through its first fetch, so observers can tell it
        // apart from a plain load-more.
        if (currentViewModelState !is BroadcastViewModelStatus.Refreshing) {
            _update.setValue(BroadcastViewModelStatus.FetchingBroadcasts)
        }


        val broadcastRequest = BroadcastRequest.from(broadcastSearchParams, lastFetchedPage + 1)

        // The search deltas become Dates as milliseconds since the epoch; a missing delta leaves
        // that bound null.
        broadcastRequest.after = broadcastSearchParams.afterDelta?.let { Date(it.toLong()) }
        broadcastRequest.before = broadcastSearchParams.beforeDelta?.let { Date(it.toLong()) }

        if (filter.filteredTitle.isNotEmpty()) {
            broadcastRequest.title = filter.filteredTitle
        }

        if (filter.filteredSectionId > 0) {
            broadcastRequest.sectionIds = arrayListOf<Long>(filter.filteredSectionId)
        }

        // These assignments come last, so a filter date that is set replaces the date set from the
        // search deltas above.
        broadcastRequest.after = filter.filteredAfterDate ?: broadcastRequest.after
        broadcastRequest.before = filter.filteredBeforeDate ?: broadcastRequest.before

        viewModelScope.launch {
            val broadcastResults = runCatching {
                return@runCatching fetchBroadcastsAsync(client = client, broadcastRequest = broadcastRequest, domain = domain)
            }

            broadcastResults.onSuccess { successResponse ->

                lastFetchedPage = successResponse.page.toInt()
                // Example: page 3 of 3 sets finishedPagination, and the resulting status blocks
                // further loads until a refresh.
                finishedPagination = successResponse.page == successResponse.numPages

                val newBroadcastArray = successResponse.broadcasts

                if (newBroadcastArray.isNotEmpty()) {
                    storedBroadcasts.addAll(newBroadcastArray)
                }

                // FetchedBroadcasts carries the stored list itself and is replaced at once by the
                // next status, so an observer that becomes active later sees only that final
                // status.
                _update.value = BroadcastViewModelStatus.FetchedBroadcasts(storedBroadcasts)

                if (finishedPagination) {
                    _update.value = BroadcastViewModelStatus.FinishedPagination
                } else {
                    _update.value = (BroadcastViewModelStatus.FinishedLastLoad)
                }

            }

            // Failure leaves lastFetchedPage unchanged and sets an Error status, which does not
            // block the next load, so a retry asks for the same page.
            broadcastResults.onFailure { throwable ->
                if (throwable is APIError) {
                    _update.value = BroadcastViewModelStatus.Error(code = throwable.code, message = throwable.message)
                } else {
                    _update.value = BroadcastViewModelStatus.Error(code = -1, message = "Unknown error")
                }
            }
        }
    }

    fun refreshBroadcasts(filter: BroadcastFilterModel, broadcastSearchParams: BFBroadcastSearch) {
        val currentViewModelState = _update.value
        if (currentViewModelState is BroadcastViewModelStatus.FetchingBroadcasts) {
            return
        }

        if (currentViewModelState is BroadcastViewModelStatus.Refreshing) {
            return
        }

        // Earlier FetchedBroadcasts statuses hold this same list, so clearing it also empties any
        // list an observer kept.
        storedBroadcasts.clear()
        lastFetchedPage = 0
        finishedPagination = false

        _update.value = BroadcastViewModelStatus.Refreshing
        loadMoreBroadcasts(filter, broadcastSearchParams)
    }
}

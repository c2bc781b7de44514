/*
 * Pages broadcasts separately for several rows, each registered by id and tracked by its own
 * RowData holding search parameters, filter, page counters and a busy flag. Loading a row builds a
 * request for its next page from that state, suspends on the client callback, then publishes the
 * new broadcasts with row-wide indices through updateRowEvent, or the error through
 * rowFailedToLoadEvent. A refresh swaps in a fresh RowData, and a load still in flight for the old
 * one drops its result.
 */
package com.brivaza.bfsdk.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.clientapi.BFClient
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.request.BroadcastRequest
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.BroadcastResponse
import com.brivaza.bfsdk.livedata.ActiveMutableLiveData
import com.brivaza.bfsdk.models.appconfig.BFBroadcastSearch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async

class BroadcastRowViewModel(private val client: BFClient) : ViewModel() {
    private val rowRefreshEvent: ActiveMutableLiveData<RowRefresh> = ActiveMutableLiveData()
    val updateRowEvent: ActiveMutableLiveData<RowRefresh>
        get() = rowRefreshEvent

    val rowFailedToLoadEvent: ActiveMutableLiveData<RowFailedToLoad> = ActiveMutableLiveData()


    /**
     * Turns the callback API into a suspend call: it resumes with the response on success or
     * throws the APIError on failure, which runCatching in loadMoreBroadcastsForRow turns into a
     * failed Result.
     */
    private suspend fun getBroadcastsAsync(broadcastRequest: BroadcastRequest): BroadcastResponse = suspendCoroutine { k ->
        client.fetchBroadcasts(broadcastRequest, object : Callback<BroadcastResponse, APIError> {
            override fun onSuccess(result: BroadcastResponse) {
                k.resume(result)
            }

            override fun onFailure(t: APIError) {
                k.resumeWithException(t)
            }
        })
    }

    companion object {
        const val BroadcastsPerPage: Long = 25
    }

    /**
     * Per-row state in registration order; a reset row is removed and re-added at the end.
     */
    private var ids = ArrayList<RowData>()

    /**
     * Duplicate ids are not rejected, and every lookup by id uses the first match; a new row
     * starts at page 0 with no known page limit, so its first load asks for page 1.
     */
    fun addRow(id: Long, filter: BroadcastFilterModel?, broadcastSearchParams: BFBroadcastSearch) {
        ids.add(RowData(
                rowID=id,
                filter=filter,
                broadcastSearchParams=broadcastSearchParams,
                currentPage = 0,
                totalPages = Long.MAX_VALUE,
                broadcasts = ArrayList(),
                isBusy = false,
                latestIndex = 0L
        ))
    }

    fun getRowData(rowID: Long): RowData? {
        return ids.firstOrNull { rowData ->
            rowData.rowID == rowID
        }
    }

    fun loadMoreBroadcastsForRow(rowID: Long) {
        viewModelScope.async {
            val rowIndex = ids.indexOfFirst { rowData -> rowData.rowID == rowID }
            if (rowIndex < 0) {
                Log.d("DEV", "Row ID not found")
                return@async
            }


            val currentRowData = ids[rowIndex]

            // isBusy stays set until the response arrives, so repeated calls while a page loads
            // are ignored instead of requesting the same page twice.
            if (currentRowData.isBusy) {
                return@async
            }

            if (currentRowData.isEndOfBroadcastPage) {
                return@async
            }

            currentRowData.isBusy = true

            val broadcastRequest = BroadcastRequest.from(currentRowData.broadcastSearchParams, currentRowData.currentPage + 1)

            // Only filter values that are set override the request built from the search
            // parameters; a section id of zero or less leaves sectionIds as from() set it.
            currentRowData.filter?.let {
                it.filteredTitle?.let {upperTitle ->
                    broadcastRequest.title = upperTitle
                }
            }

            currentRowData.filter?.let {
                it.filteredAfterDate?.let {uDate ->
                    broadcastRequest.after = uDate
                }
            }

            currentRowData.filter?.let {
                it.filteredBeforeDate?.let {uDate ->
                    broadcastRequest.before = uDate
                }
            }


            currentRowData.filter?.let {
                if (it.filteredSectionId > 0) {
                    broadcastRequest.sectionIds = arrayListOf<Long>(it.filteredSectionId)
                }
            }

            val broadcastResults = runCatching {
                return@runCatching getBroadcastsAsync(broadcastRequest)
            }

            // The row was reset while this page was loading, so this result no longer applies.
            if (ids.none { it === currentRowData }) {
                // Identity rather than rowID is compared, because the replacement RowData keeps
                // the same id.
                return@async
            }

            broadcastResults.onSuccess { response ->
                val newBroadcastArray = response.broadcasts

                // The counters come from the server's response, not from the page number that was
                // requested.
                currentRowData.currentPage = response.page
                currentRowData.totalPages = response.numPages
                currentRowData.isBusy = false

                // Indices continue across pages: with latestIndex 25 and 25 new broadcasts, they
                // get 25 to 49 and latestIndex becomes 50.
                val offset = currentRowData.latestIndex
                val newBroadcastIndicies = ArrayList<BroadcastIndexHolder>(newBroadcastArray.mapIndexed {idx, broadcast ->
                    return@mapIndexed BroadcastIndexHolder(idx + offset, rowID, broadcast)
                })

                currentRowData.latestIndex = offset + newBroadcastIndicies.size

                rowRefreshEvent.value = RowRefresh(rowID = rowID, broadcasts = newBroadcastIndicies, offset = offset)
            }

            broadcastResults.onFailure { err ->
                currentRowData.isBusy = false
                // Failure leaves the page counters unchanged, so the next call retries the same
                // page; only APIError is logged.
                rowFailedToLoadEvent.value = RowFailedToLoad(rowID = rowID, t = err)
                if (err is APIError) {
                    BFLog.error("BroadcastViewModel", "${err.code}: ${err.message}")
                }
            }
        }
    }

    fun refreshBroadcastForRow(rowID: Long) {
        // Resetting first clears isBusy and the counters, so this load starts from page 1 even
        // while an older load is still running.
        resetRowData(rowID)
        loadMoreBroadcastsForRow(rowID)
    }

    private fun resetRowData(rowID: Long) {
        val garbage = ids.firstOrNull { rowData -> rowData.rowID == rowID } ?: return
        ids.remove(garbage)
        ids.add(RowData(
            rowID=garbage.rowID,
            filter=garbage.filter,
            broadcastSearchParams=garbage.broadcastSearchParams,
            currentPage = 0,
            totalPages = Long.MAX_VALUE,
            broadcasts = ArrayList(),
            isBusy = false,
            latestIndex = 0L
        ))
    }

    fun updateRowFilter(rowID: Long, filter: BroadcastFilterModel) {
        val rowData = ids.firstOrNull { it.rowID == rowID } ?: return
        // Applies from the next page loaded; pages already fetched and the counters are kept, so
        // refreshBroadcastForRow is needed for a list that matches the new filter.
        rowData.filter = filter
    }
}

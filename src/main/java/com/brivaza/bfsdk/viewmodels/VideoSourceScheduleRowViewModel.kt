/*
 * Pages video source schedules for several rows, each tracked by a VSSRowStatus found by VSSRowID.
 * Loading runs in viewModelScope, advances the row's page counters and running index, and posts a
 * row update or a failure to the single update LiveData. Refreshing swaps in a fresh status and
 * loads again.
 */
package com.brivaza.bfsdk.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivaza.bfsdk.clientapi.interfaces.BFClientCore
import com.brivaza.bfsdk.clientapi.interfaces.fetchVideoSourceSchedulesAsync
import com.brivaza.bfsdk.clientapi.request.VideoSourceScheduleRequest
import com.brivaza.bfsdk.models.appconfig.VideoSourceScheduleParams
import kotlinx.coroutines.launch

class VideoSourceScheduleRowViewModel(private val client: BFClientCore) : ViewModel() {
    /**
     * addRow does not check for an existing rowID; every lookup takes the first match.
     */
    private val ids: ArrayList<VSSRowStatus> = arrayListOf()
    private val update = MutableLiveData<VideoSourceScheduleRowViewModelUpdate>()

    fun getUpdate(): LiveData<VideoSourceScheduleRowViewModelUpdate> { return update }

    fun addRow(
        rowID: VSSRowID,
        broadcastFilter: BroadcastFilterModel?,
        params: VideoSourceScheduleParams
    ) {
        ids.add(VSSRowStatus(rowID, params, 0, Int.MAX_VALUE, arrayListOf(), false, 0))
    }

    fun getRowData(rowId: VSSRowID): VSSRowStatus? {
        return ids.firstNotNullOfOrNull {
            if (it.rowID == rowId) it else null
        }
    }

    fun loadMoreVideoSourceSchedulesForRow(rowId: VSSRowID) {
        val rowData = ids.firstNotNullOfOrNull {
            if (it.rowID == rowId) it else null
        }

        if (rowData == null) return

        // skip rows that are already fetching or have reached their last page
        if (rowData.isBusy) return
        if (rowData.isEndOfVideoSourceSchedulePage) return
        // Set before launching so a second call for the same row returns early until the coroutine
        // clears it on success or failure.
        rowData.isBusy = true

        viewModelScope.launch {
            // Asks for the page after the last one the server reported; after a response with page
            // 2 the next request uses 3L.
            val request = VideoSourceScheduleRequest.from(rowData.params, rowData.currentPage + 1L)
            val result = runCatching { client.fetchVideoSourceSchedulesAsync(request) }
            if (result.isSuccess) {
                val vssResponse = result.getOrThrow()
                // Counters come from the response rather than the requested page, so the server
                // decides where paging resumes.
                rowData.currentPage = vssResponse.page.toInt()
                rowData.totalPages = vssResponse.numPages.toInt()
                rowData.isBusy = false
                // If 20 schedules were loaded before and this page has 10, they get indices 20 to
                // 29 and latestIndex becomes 30; a null list adds nothing.
                val startPosition = rowData.latestIndex
                val listWithHolder = vssResponse.videoSourceSchedules?.mapIndexed { vssIndex, vss ->
                    // keep each schedule's absolute position within its row
                    VideoSourceScheduleIndexHolder(vssIndex + startPosition, rowId, vss)
                }.orEmpty()
                val list = ArrayList(listWithHolder)
                rowData.latestIndex = startPosition + list.size

                update.postValue(
                    VideoSourceScheduleRowViewModelUpdate.VSSRowUpdate(
                        rowId,
                        list,
                        startPosition
                    )
                )
            }
            // Failure leaves the counters and index untouched, so the next call retries the same
            // page.
            if (result.isFailure) {
                rowData.isBusy = false
                update.postValue(VideoSourceScheduleRowViewModelUpdate.VSSRowFailedToLoad(rowId))
            }
        }
    }

    fun refreshVideoSourceScheduleForRow(rowID: VSSRowID) {
        // Resetting first makes the load read the fresh status; a load already in flight keeps
        // writing to the replaced object, which no lookup returns any more.
        resetRowData(rowID)
        loadMoreVideoSourceSchedulesForRow(rowID)
    }

    private fun resetRowData(rowID: VSSRowID) {
        val rowData = ids.firstNotNullOfOrNull {
            if (it.rowID == rowID) it else null
        }
        if (rowData != null) {
            // The new status is appended, so the row moves to the end of ids; an unknown rowID
            // changes nothing.
            ids.remove(rowData)
            ids.add(
                VSSRowStatus(
                    rowData.rowID,
                    rowData.params,
                    0,
                    Int.MAX_VALUE,
                    arrayListOf(),
                    false,
                    0
                )
            )
        }
    }
}

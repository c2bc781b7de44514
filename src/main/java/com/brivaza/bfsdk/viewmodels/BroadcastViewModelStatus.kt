/*
 * Statuses published by BroadcastViewModel: Refreshing and FetchingBroadcasts mark a load in
 * progress, and FetchedBroadcasts carries the whole accumulated list rather than only the new
 * page.
 */
package com.brivaza.bfsdk.viewmodels

import com.brivaza.bfsdk.models.api.BFBroadcast

sealed class BroadcastViewModelStatus {
    object FetchingBroadcasts: BroadcastViewModelStatus()
    class FetchedBroadcasts(val broadcasts: ArrayList<BFBroadcast>): BroadcastViewModelStatus()
    class Error(val code:Int, val message: String): BroadcastViewModelStatus()
    object Refreshing: BroadcastViewModelStatus()
    object FinishedLastLoad: BroadcastViewModelStatus()
    object FinishedPagination: BroadcastViewModelStatus()
}

/*
 * Caches balancer statistics read through YouboraUtil and exposes parts of them as nullable
 * getters, plus a JSON summary of P2P and per-CDN traffic. updateBalancerStats must run first,
 * because every getter reads the cached balancerStats. A getter returns null while no stats are
 * loaded or while the section it reads is absent. getMultiCdnInfo puts the P2P block under the key
 * "P2P" and each CDN block under that CDN's name.
 */
package com.npaw.youbora.lib6.balancer.monitor

import android.content.Context
import com.npaw.youbora.lib6.YouboraUtil
import com.npaw.youbora.lib6.balancer.models.BalancerStats
import org.json.JSONObject

/**
 * Holds information of P2P and CDN. Updates it via YouboraUtil.
 */
open class CdnBalancerInfo {

    /**
     * Stays null until updateBalancerStats runs, and each call replaces it with whatever
     * readBalancerStatsFile returns.
     */
    var balancerStats: BalancerStats? = null

    fun updateBalancerStats(context: Context) {
        balancerStats = YouboraUtil.readBalancerStatsFile(context)
    }

    fun getBalancerResponseId(): String? {
        return balancerStats?.cdnStats?.responseUUID
    }

    fun getCdnTraffic(): Long? {
        return balancerStats?.cdnStats?.totalDownloadedBytes
    }

    fun getP2PTraffic(): Long? {
        return balancerStats?.p2pStats?.downloadedBytes
    }

    fun getUploadTraffic(): Long? {
        return balancerStats?.p2pStats?.uploadedBytes
    }

    fun getMultiCdnInfo(): String? {
        // With no stats loaded the result is null, but stats with neither a P2P nor a CDN section
        // give "{}".
        val stats = balancerStats ?: return null

        val multiCdnInfo = JSONObject()

        stats.p2pStats?.let { p2pStats ->
            val p2pInfo = JSONObject()
            p2pInfo.put("downloaded_bytes", p2pStats.downloadedBytes)
            p2pInfo.put("uploaded_bytes", p2pStats.uploadedBytes)
            p2pInfo.put("downloaded_chunks", p2pStats.downloadedSegments)
            p2pInfo.put("uploaded_chunks", p2pStats.uploadedSegments)
            // JSONObject.put with a null value removes the key, so any null field here is left out
            // of the output.
            p2pInfo.put("errors", p2pStats.failedRequests?.total)
            p2pInfo.put("missed_downloaded_chunks", p2pStats.failedRequests?.absent)
            p2pInfo.put("timeout_errors", p2pStats.failedRequests?.timeout)
            p2pInfo.put("other_errors", p2pStats.failedRequests?.error)
            p2pInfo.put("late_uploaded_chunks", p2pStats.discardedUploadedSegment)
            p2pInfo.put("late_uploaded_bytes", p2pStats.discardedUploadedBytes)
            p2pInfo.put("late_downloaded_bytes", p2pStats.discardedDownloadedBytes)
            p2pInfo.put("time", p2pStats.downloadMillis)
            p2pInfo.put("active_peers", p2pStats.activePeers)
            p2pInfo.put("peers", p2pStats.totalPeers)
            multiCdnInfo.put("P2P", p2pInfo)
        }

        stats.cdnStats?.cdns?.forEach { cdnStats ->
            val cdnInfo = JSONObject()
            cdnInfo.put("downloaded_bytes", cdnStats.bytes)
            cdnInfo.put("downloaded_chunks", cdnStats.chunks)
            cdnInfo.put("errors", cdnStats.failures)
            cdnInfo.put("time", cdnStats.downloadMillis)
            // Entries are keyed by CDN name, so a later CDN with the same name, or one named
            // "P2P", replaces the earlier entry.
            multiCdnInfo.put(cdnStats.name, cdnInfo)
        }

        return multiCdnInfo.toString()
    }

    fun getIsP2PEnabled(): Boolean? {
        return balancerStats?.p2pStats?.downloadEnabled
    }

    fun getSegmentDuration(): Long? {
        return balancerStats?.segmentDuration
    }
}

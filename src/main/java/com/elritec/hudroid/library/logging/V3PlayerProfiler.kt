/*
 * Times the stages of opening the V3 player and logs them, with metadata, as one performance
 * event. Paired start and stop methods time each stage under its own key through the Profiler base
 * class. log() then appends counts, connection type and reachability and emits the data. The
 * secondary constructor sends that output to Hudlog usage logging under the given operation.
 */
package com.elritec.hudroid.library.logging

import com.elritec.hudroid.common.logging.Profiler
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.util.NetworkInfoProvider
import com.elritec.logging.Hudlog
import com.elritec.logging.Operation

class V3PlayerProfiler(
    entity: String,
    sport: String,
    val networkInfo: NetworkInfoProvider,
    profilerLogger: (Map<String, Any>) -> Unit,
) : Profiler(profilerLogger) {

    // Logs the collected profiling data as a performance usage event for the given operation
    constructor(
        entity: String,
        sport: String,
        logOp: Operation,
        networkInfo: NetworkInfoProvider,
    ) : this(entity, sport, networkInfo, { logData ->
        val attributes = logData.map { (key, value) -> Pair(key, value.toString()) }.toMap()
        // Every value is converted with toString, so a Boolean true is sent as "true".
        Hudlog.logUsage(AppFunctions.Performance, logOp).attributes(attributes).log()
    })

    private val KEY_GQL = "GQLRequestTime"
    private val KEY_CACHING = "CachingTime"
    private val KEY_PRESENT_PLAYER = "PresentPlayerTime"
    private val KEY_MOMENTS_REQUEST = "MomentsRequestTime"
    private val KEY_LOAD_MOMENTS = "LoadMomentsTime"
    private val KEY_PRESENTATION = "PresentationTime"
    private val KEY_BUFFER = "BufferVideoTime"

    /**
     * Entity and Sport are attached at construction, before any timing starts.
     */
    init {
        appendMetadata(
            Pair("Entity", entity),
            Pair("Sport", sport),
        )
    }

    fun log(
        isEarlyExit: Boolean,
        clipsCount: Int,
        commentsCount: Int
    ) {
        stopProfiling()
        appendMetadata(
            Pair("IsEarlyExit", isEarlyExit),
            Pair("ClipsCount", clipsCount),
            Pair("CommentsCount", commentsCount),
            Pair("ConnectionType", networkInfo.getNetworkClass()),
        )

        // The final log() runs only inside this subscription, so nothing is emitted until
        // reachability reports. If it emits more than once, the metadata is appended and log()
        // runs again each time.
        networkInfo
            .isHudlReachable()
            .subscribe {
                appendMetadata(Pair("IsHudlReachable", it))
                log()
            }
    }

    /**
     * Each pair passes the same key to both calls, so a stage is recorded under that key, such as
     * GQLRequestTime.
     */
    fun startGql() = startProfiling(KEY_GQL)
    fun stopGql() = stopProfiling(KEY_GQL)

    fun startPresentPlayer() = startProfiling(KEY_PRESENT_PLAYER)
    fun stopPresentPlayer() = stopProfiling(KEY_PRESENT_PLAYER)

    fun startMomentsRequest() = startProfiling(KEY_MOMENTS_REQUEST)
    fun stopMomentsRequest() = stopProfiling(KEY_MOMENTS_REQUEST)

    fun startCaching() = startProfiling(KEY_CACHING)
    fun stopCaching() = stopProfiling(KEY_CACHING)

    fun startLoadMoments() = startProfiling(KEY_LOAD_MOMENTS)
    fun stopLoadMoments() = stopProfiling(KEY_LOAD_MOMENTS)

    fun startPresentation() = startProfiling(KEY_PRESENTATION)
    fun stopPresentation() = stopProfiling(KEY_PRESENTATION)

    fun startBufferVideo() = startProfiling(KEY_BUFFER)
    fun stopBufferVideo() = stopProfiling(KEY_BUFFER)
}

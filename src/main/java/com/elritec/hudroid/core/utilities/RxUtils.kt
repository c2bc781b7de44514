package com.elritec.hudroid.core.utilities

import com.elritec.base.clients.platform.Behaviors
import com.elritec.base.clients.platform.models.LongBehaviorEntry
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.di.Injections
import com.elritec.logging.Hudlog
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import kotlin.random.Random

/**
 * Rx settings of this run of the app. The two behaviors are rollout percentages: each launch
 * draws once whether it falls inside them.
 */
object RxUtils {

    private val behaviorService: BehaviorService by Injections.inject()

    @JvmStatic
    val rxJava1AssemblyTrackingEnabled: Boolean by lazy { isInRollout(Behaviors.rxJava1AssemblyTracking) }

    @JvmStatic
    val rxJava2CrashReportingEnabled: Boolean by lazy { isInRollout(Behaviors.rxJava2OnErrorNotImplementedReporting) }

    private fun isInRollout(entry: LongBehaviorEntry): Boolean =
        Random.nextInt(100) < behaviorService.getLong(entry.key, entry.defaultValue)

    /**
     * Errors RxJava 2 cannot deliver (a subscriber already gone, or one with no onError) are
     * reported instead of ending the app. Missing onError handlers are reported only when this
     * launch is in the reporting rollout.
     */
    @JvmStatic
    fun installRxJava2ErrorHandler() {
        RxJavaPlugins.setErrorHandler { e ->
            val cause = if (e is UndeliverableException && e.cause != null) e.cause!! else e
            if (cause !is OnErrorNotImplementedException || rxJava2CrashReportingEnabled) {
                Hudlog.reportException(cause)
            }
        }
    }
}

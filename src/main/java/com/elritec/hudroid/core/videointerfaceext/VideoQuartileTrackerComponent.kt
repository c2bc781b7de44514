package com.elritec.hudroid.core.videointerfaceext

import com.elritec.base.models.videointerface.QuartileSegment
import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.hudroid.common.rx.SchedulerProvider
import com.elritec.legacy_playback.ui.deprecated.external.Component
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoInfo

import com.jakewharton.rxrelay.BehaviorRelay

import rx.subscriptions.CompositeSubscription

import rx.Subscription

import rx.functions.Action1

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Component that tracks video position ticks, and keeps track of quartile "segments"
 * of a video for logging purposes
 *
 * Users should provide the callback action so that this logging can actually take place
 */
class VideoQuartileTrackerComponent @JvmOverloads constructor(
    private val mScheduler: SchedulerProvider = DefaultSchedulerProvider(),
    private val mCallbackAction: Action1<QuartileSegment>,
):Component{
    companion object {
        private const val VIDEO_POSITION_INTERVAL_MILLIS = 1000L
        private const val VIDEO_WATCHED_THRESHOLD_MILLIS = 2000L
    }

    private val mSubscriptions = CompositeSubscription()

    private val mVideoDurationRelay: BehaviorRelay<Long> = BehaviorRelay.create()
    /**
     * One flag per QuartileSegment, indexed by ordinal. Unbind never resets them, so each segment
     * is reported at most once per component instance.
     */
    private val mAlreadyLogged: Array<AtomicBoolean> = Array(4) { AtomicBoolean(false) }

    /**
     * Creates the position at which each of the four quartiles counts as watched; the last one
     * sits the watched threshold before the end of the video
     */
    private fun calculateQuartileSegments(videoLength: Long): LongArray {
        // Integer division: a 10000 ms video gives 2500, 5000, 7500 and 8000. Under 2004 ms the
        // fourth position is zero or negative and is reported on the first tick.
        val quartileDiff = videoLength / 4
        return longArrayOf(
            quartileDiff,
            2 * quartileDiff,
            3 * quartileDiff,
            quartileDiff * 4 - VIDEO_WATCHED_THRESHOLD_MILLIS
        )
    }

    private fun logQuartileIfApplicable(currentPosition: Long, segmentPosition: Long, segment: QuartileSegment) {
        val segmentAlreadyLogged = mAlreadyLogged[segment.ordinal]
        if (!segmentAlreadyLogged.get()) {
            // The four checks are independent, so a seek past several boundaries reports each of
            // them on the same tick, in order.
            if (currentPosition >= segmentPosition) {
                segmentAlreadyLogged.compareAndSet(false, true)
                mCallbackAction.call(segment)
            }
        }
    }

    /**
     * Keeps track of video length and saves it to the inner relay so we can do the quartile
     * calculations to be used within the component
     */
    private fun saveVideoDurationSubscription(actionController: VideoPlayerActionController, durationAct: Action1<Long>): Subscription {
        // Only the first loaded video info is used; the chain completes after one duration.
        return actionController.videoInfoObs
            .filter(VideoPlayerStateUtil.videoLoaded())
            .first()
            .map { videoInfo -> (videoInfo as VideoInfo).videoDuration }
            .subscribeOn(mScheduler.io())
            .observeOn(mScheduler.io())
            .subscribe(durationAct)
    }

    /**
     * This grabs position ticks from the video at a predetermined interval, and checks whether
     * a quartile segment boundary has been exceeded. If not, it ignores the check, if it HAS
     * been exceeded, it will log that it's been viewed
     */
    private fun trackQuartilesSubscription(actionController: VideoPlayerActionController, quartileSegments: LongArray): Subscription {
        return actionController.getVideoPositionObs(VIDEO_POSITION_INTERVAL_MILLIS)
            .subscribe { currentPosition ->
                currentPosition as Long
                logQuartileIfApplicable(currentPosition, quartileSegments[0], QuartileSegment.FIRST)
                logQuartileIfApplicable(currentPosition, quartileSegments[1], QuartileSegment.SECOND)
                logQuartileIfApplicable(currentPosition, quartileSegments[2], QuartileSegment.THIRD)
                logQuartileIfApplicable(currentPosition, quartileSegments[3], QuartileSegment.FOURTH)
            }
    }

    private fun videoLengthAction(actionController: VideoPlayerActionController): Action1<Long> {
        return Action1 { videoLength ->
            val quartileSegments: LongArray = calculateQuartileSegments(videoLength)
            mSubscriptions.add(trackQuartilesSubscription(actionController, quartileSegments))
        }
    }

    override fun onBind(actionController: VideoPlayerActionController) {
        // The relay keeps the duration across rebinds, so it is fetched only on the first bind.
        if (!mVideoDurationRelay.hasValue()) {
            mSubscriptions.add(saveVideoDurationSubscription(actionController, mVideoDurationRelay))
        }
        // Each bind waits for the duration and starts a fresh position tracker. Segments already
        // flagged stay silent.
        mSubscriptions.add(mVideoDurationRelay.first()
            .subscribeOn(mScheduler.io())
            .observeOn(mScheduler.io())
            .subscribe(videoLengthAction(actionController)))
    }

    override fun onUnbind(actionController: VideoPlayerActionController) {
        // Subscriptions are cleared but the relay and the logged flags persist for the next bind.
        mSubscriptions.clear()
    }
}

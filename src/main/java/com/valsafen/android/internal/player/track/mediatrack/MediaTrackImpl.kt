/*
 * Holds the quality state of one media track, keeping the available, target and active qualities
 * locally while sending enable and target choices to an Adapter. Target setters check each
 * requested quality against the available list and throw IllegalArgumentException for any unknown
 * one before changing state. Subclasses supply the three change hooks; in this class only the
 * isEnabled setter calls one, trackChanged.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.player.track.AbstractTrack
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityList

abstract class MediaTrackImpl<Q : Quality>(
    id: String?,
    uid: Int,
    label: String?,
    language: String?,
    kind: String?,
    qualities: List<Q>,
    targetQualities: List<Q>,
    activeQuality: Q?,
    private val adapter: Adapter<Q>
) : AbstractTrack(id, uid, label, language, kind), MediaTrack {

    /**
     * Changed only through setActiveQuality, which does not call activeQualityChanged.
     */
    final override var activeQuality: Q? = activeQuality
        private set

    override val qualities: QualityList<Q> = QualityList(qualities)

    override val targetQualities: QualityList<Q> = QualityList(targetQualities)

    override val targetQuality: Q?
        get() = targetQualities.asList().firstOrNull()

    override var isEnabled: Boolean
        get() {
            return adapter.isEnabled
        }

        set(value) {
            // The state is read back from the adapter after setting, so trackChanged fires only on
            // a real flip; setting true on an already enabled track fires nothing.
            val enabledBefore = isEnabled
            adapter.isEnabled = value
            if (enabledBefore != isEnabled) {
                trackChanged()
            }
        }

    abstract fun trackChanged()

    abstract fun activeQualityChanged(quality: Q)

    abstract fun targetQualityChanged(qualities: QualityList<Q>)

    fun setQualities(qualities: List<Q>) {
        this.qualities.replace(qualities)
    }

    fun setActiveQuality(activeQuality: Q?) {
        this.activeQuality = activeQuality
    }

    override fun setTargetQualities(targetQualities: List<Q>?) {
        // null clears the local targets and passes null to the adapter, not an empty list.
        if (targetQualities == null) {
            this.targetQualities.clear()
            adapter.setTargetQualities(null)
            return
        }

        targetQualities.filter { !qualities.contains(it) }.let {
            if (it.isNotEmpty()) {
                throw IllegalArgumentException("Invalid quality")
            }
        }

        this.targetQualities.replace(targetQualities)
        // The adapter receives the stored list rather than the argument.
        adapter.setTargetQualities(this.targetQualities.asList())
    }

    override fun setTargetQuality(quality: Q?) {
        if (quality == null) {
            targetQualities.clear()
        } else {
            if (!qualities.contains(quality)) {
                throw IllegalArgumentException("Invalid quality")
            }
            targetQualities.replace(listOf(quality))
        }
        // The adapter is told through setTargetQuality, also when quality is null.
        adapter.setTargetQuality(quality)
    }

    interface Adapter<Q : Quality> {

        var isEnabled: Boolean

        fun setTargetQualities(targetQualities: List<Q>?)

        fun setTargetQuality(quality: Q?)

    }

}

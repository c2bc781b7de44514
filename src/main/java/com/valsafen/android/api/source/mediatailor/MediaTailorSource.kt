package com.valsafen.android.api.source.mediatailor

import com.valsafen.android.api.cmcd.CMCDTransmissionMode
import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.dash.DashPlaybackConfiguration
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.hls.HlsPlaybackConfiguration
import com.valsafen.android.api.source.ssai.SsaiDescription
import com.valsafen.android.internal.source.e_2

import java.util.Collections
import java.util.Objects

/**
 * @param src A HLS src or MPEG-DASH src.
 * @param drm Configuration for content protection.
 * @param type MIME type of the media source.
 * @param headers Custom HTTP headers.
 * @param liveOffset Specifies the time, in seconds, relative from the end of the timeline from which to start playing back the live media stream.
 * @param ssai SSAI configuration.
 * @param hlsDateRange Defines whether to enable (`true`) or disable (`false`) parsing of `hlsDateRange` timed metadata tags.
 * @param timeServer An NTP server for live streams with low-latency DASH/HLS.
 * @param lowLatency An indicator that a low latency stream is provided by a directly to-device connection.
 * @param latencyConfiguration Live low-latency configuration for this source.
 * @param hls HLS configurations for advanced use-cases.
 * @param dash MPEG-DASH configurations for advanced use-cases.
 * @param cmcdTransmissionMode Control the trigger behavior for transmitting CMCD data associated with this source.
 * @param adsParams An object containing parameters to append to the ad request url built by the MediaTailor client.
 */
class MediaTailorSource(
    src: String,
    drm: DRMConfiguration? = null,
    type: SourceType? = null,
    headers: Map<String, String>? = null,
    liveOffset: Double? = null,
    ssai: SsaiDescription? = null,
    hlsDateRange: Boolean? = null,
    timeServer: String? = null,
    lowLatency: Boolean? = null,
    latencyConfiguration: LatencyConfiguration? = null,
    hls: HlsPlaybackConfiguration? = null,
    dash: DashPlaybackConfiguration? = null,
    cmcdTransmissionMode: CMCDTransmissionMode = CMCDTransmissionMode.DISABLED,
    adsParams: Map<String, String>? = null
) : TypedSource(
    src,
    drm,
    type,
    headers,
    liveOffset,
    ssai,
    hlsDateRange,
    timeServer,
    lowLatency,
    latencyConfiguration,
    hls,
    dash,
    cmcdTransmissionMode = cmcdTransmissionMode
) {
    /**
     * Fixed for every instance of this class and compared in equals and hashCode, so it sets this
     * class apart from other sources with the same inherited fields.
     */
    private val integration = e_2.MEDIATAILOR
    /**
     * A read-only view, so this object cannot change the map. Null stays null and never becomes an
     * empty map.
     */
    val adsParams: Map<String, String>? = adsParams?.let { Collections.unmodifiableMap(it) }

    private constructor() : this("")

    /**
     * Every argument defaults to this instance's value, so callers name only the fields that
     * change.
     */
    fun copy(
        src: String = this.src,
        drm: DRMConfiguration? = this.drm,
        type: SourceType? = this.type,
        headers: Map<String, String>? = this.headers,
        liveOffset: Double? = this.liveOffset,
        ssai: SsaiDescription? = this.ssai,
        hlsDateRange: Boolean? = this.hlsDateRange,
        timeServer: String? = this.timeServer,
        lowLatency: Boolean? = this.lowLatency,
        latencyConfiguration: LatencyConfiguration? = this.latencyConfiguration,
        hls: HlsPlaybackConfiguration? = this.hls,
        dash: DashPlaybackConfiguration? = this.dash,
        cmcdTransmissionMode: CMCDTransmissionMode = this.cmcdTransmissionMode,
        adsParams: Map<String, String>? = this.adsParams
    ) = MediaTailorSource(
        src,
        drm,
        type,
        headers,
        liveOffset,
        ssai,
        hlsDateRange,
        timeServer,
        lowLatency,
        latencyConfiguration,
        hls,
        dash,
        cmcdTransmissionMode,
        adsParams
    )

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MediaTailorSource) return false
        // The inherited fields must match before the MediaTailor-specific ones are compared.
        if (!super.equals(o)) return false
        if (integration != o.integration) return false
        return adsParams == o.adsParams
    }

    override fun hashCode(): Int {
        // Built from the same fields that equals compares, so equal sources hash alike.
        return Objects.hash(super.hashCode(), integration, adsParams)
    }

    /**
     * Copying through the base type must still return a MediaTailorSource that keeps its
     * adsParams. Without this override, a copy made through TypedSource would lose them.
     */
    override fun copy(
        src: String,
        drm: DRMConfiguration?,
        type: SourceType?,
        headers: Map<String, String>?,
        liveOffset: Double?,
        ssai: SsaiDescription?,
        hlsDateRange: Boolean?,
        timeServer: String?,
        lowLatency: Boolean?,
        latencyConfiguration: LatencyConfiguration?,
        hls: HlsPlaybackConfiguration?,
        dash: DashPlaybackConfiguration?,
        cmcdTransmissionMode: CMCDTransmissionMode
    ): TypedSource {
        // Passes this instance's adsParams explicitly to the full copy above.
        return copy(
            src,
            drm,
            type,
            headers,
            liveOffset,
            ssai,
            hlsDateRange,
            timeServer,
            lowLatency,
            latencyConfiguration,
            hls,
            dash,
            cmcdTransmissionMode,
            adsParams
        )
    }

    class Builder(src: String) : TypedSource.Builder(src) {
        private var adsParams: Map<String, String>? = null
        /**
         * Takes a non-null map. If this is never called, the built source has null adsParams.
         */
        fun adsParams(adsParams: Map<String, String>): Builder {
            this.adsParams = adsParams
            return this
        }

        override fun build(): MediaTailorSource {
            return MediaTailorSource(
                src,
                drm,
                type,
                headers,
                liveOffset,
                ssai,
                hlsDateRange,
                timeServer,
                lowLatency,
                latencyConfiguration,
                hls,
                dash,
                cmcdTransmissionMode,
                adsParams
            )
        }
    }
}

/*
 * Adds access to recorded bandwidth log events on top of the base player.
 */
package com.elritec.legacy_playback.core.players;

import com.elritec.legacy_playback.core.model.BandwidthLogEvent;

import java.util.List;

public interface BaseExoPlayer extends BasePlayer {
    List<BandwidthLogEvent> getBandwidthMeasurements();
}

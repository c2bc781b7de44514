/*
 * Adds one query to the player contract that returns the recorded bandwidth log events.
 */
package com.elritec.playback.core.players;

import com.elritec.playback.core.model.BandwidthLogEvent;

import java.util.List;

public interface BaseExoPlayer extends BasePlayer {
    List<BandwidthLogEvent> getBandwidthMeasurements();
}

/*
 * Logging function names for player actions: play, pause, seek, replay, next and previous.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.logging;

import com.elritec.logging.Function;

public enum  VIFunction implements Function {
    Play, Pause, Seek, Replay, Next, Prev
}

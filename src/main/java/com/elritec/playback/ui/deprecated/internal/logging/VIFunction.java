/*
 * Names the player actions passed to logUsage as logging Functions.
 */
package com.elritec.playback.ui.deprecated.internal.logging;

import com.elritec.logging.Function;

public enum VIFunction implements Function {
    Play,
    Pause,
    Seek,
    Replay,
    Next,
    Prev
}

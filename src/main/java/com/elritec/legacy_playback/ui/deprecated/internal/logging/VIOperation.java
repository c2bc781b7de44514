/*
 * Single logging operation value, VideoInterface, for player interface events.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.logging;

import com.elritec.logging.Operation;

public enum  VIOperation implements Operation {
    VideoInterface
}

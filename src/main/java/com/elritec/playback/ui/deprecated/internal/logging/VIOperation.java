/*
 * Supplies the single logging Operation value, VideoInterface.
 */
package com.elritec.playback.ui.deprecated.internal.logging;

import com.elritec.logging.Operation;

public enum VIOperation implements Operation {
    VideoInterface
}

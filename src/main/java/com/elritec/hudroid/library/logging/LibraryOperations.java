package com.elritec.hudroid.library.logging;

import com.elritec.logging.Operation;

/**
 * These names identify logged operations, so renaming changes what is logged.
 */
public enum LibraryOperations implements Operation {
    PlaylistPlayerLoadTime, // Load time for the playlist player.
    BasicPlayerLoadTime // Load time for the basic player.
}

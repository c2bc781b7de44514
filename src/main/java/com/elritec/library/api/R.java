package com.elritec.library.api;

/**
 * Stub implementation of a resource R class.
 *
 */
public final class R {

    private R() {
        // prevent initializing this class
    }

}

package com.elritec.jarvis.playback;

@SuppressWarnings({"unused"})
public final class R {
    private R() {
        // Prevent instantiation.
    }
}

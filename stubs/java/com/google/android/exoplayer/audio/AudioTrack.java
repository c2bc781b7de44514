// Stand-in for ExoPlayer 1 (com.google.android.exoplayer r1.5.x, not served by any registry here):
// only the members the player library calls. 
package com.google.android.exoplayer.audio;

public final class AudioTrack {
    public static final class InitializationException extends Exception {
        public InitializationException(String message) {
            super(message);
        }
    }

    public static final class WriteException extends Exception {
        public final int errorCode;

        public WriteException(int errorCode) {
            super("AudioTrack write failed: " + errorCode);
            this.errorCode = errorCode;
        }
    }
}

/*
 * Declares the native methods JavaScript can call on the library module: opening a video or
 * playlist player and downloading a video. @ReactMethod exposes each method, and concrete
 * subclasses implement them and supply getName.
 */
package com.elritec.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public abstract class LibraryBridgeModule extends ReactContextBaseJavaModule {

    public LibraryBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public abstract void openVideoPlayer(String videoId);

    @ReactMethod
    public abstract void openPlaylistPlayer(String playlistId);

    @ReactMethod
    public abstract void downloadVideo(String videoId, String title, String fileUri,
                                       String dateShot, String downloadUrl);
}

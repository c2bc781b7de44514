/*
 * Declares the messaging calls JavaScript can make into native code: opening players and driving
 * the toolbar and the send icon. The names match BaseMessagingReactFragment's public methods, and
 * concrete subclasses provide the implementations.
 */
package com.elritec.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public abstract class MessagingBridgeModule extends ReactContextBaseJavaModule {

    public MessagingBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public abstract void openVideoPlayerFor(String videoId);

    @ReactMethod
    public abstract void openPlaylistPlayerFor(String playlistId);

    /**
     * showUp is a boxed Boolean here, so an implementation that unboxes it needs a non-null value.
     */
    @ReactMethod
    public abstract void updateToolbar(String title, Boolean showUp);

    @ReactMethod
    public abstract void showComposerToolbar(String title);

    @ReactMethod
    public abstract void showMessageListToolbar(String title);

    @ReactMethod
    public abstract void enableComposerSendIcon(boolean enable);
}

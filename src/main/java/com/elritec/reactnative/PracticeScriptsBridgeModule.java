/*
 * Exposes one method to JavaScript for updating the practice scripts toolbar. Its boxed showUp
 * parameter differs from the primitive boolean in BasePracticeScriptsReactFragment.updateToolbar.
 */
package com.elritec.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public abstract class PracticeScriptsBridgeModule extends ReactContextBaseJavaModule {

    public PracticeScriptsBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public abstract void updateToolbar(String title, Boolean showUp);
}

/*
 * Declares the React Native module named SystemBars as an abstract base; a subclass supplies
 * setSystemUIVisibility, which JavaScript calls through the bridge.
 */
package com.elritec.rn.systembars;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import com.facebook.proguard.annotations.DoNotStrip;

import javax.annotation.Nonnull;

public abstract class NativeSystemBarsSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * The module name JavaScript uses to find this module; getName returns it.
     */
    public static final String NAME = "SystemBars";

    public NativeSystemBarsSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return NAME;
    }

    @ReactMethod
    @DoNotStrip
    public abstract void setSystemUIVisibility(double visibility);
}

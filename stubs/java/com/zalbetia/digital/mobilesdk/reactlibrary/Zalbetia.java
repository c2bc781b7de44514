// Stand-in for the forms SDK's React Native module (its SDK core is not in the project and no registry
// serves it). Initialising the SDK is its licence check: the stand-in always refuses it, so every call
// that needs a running SDK is rejected and the rest only keep what JS set.
package com.zalbetia.digital.mobilesdk.reactlibrary;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = NativeZalbetiaDigitalModuleSpec.NAME)
public class Zalbetia extends NativeZalbetiaDigitalModuleSpec {
    static final String NOT_INITIALIZED = "SDK_NOT_INITIALIZED";

    private String userId;
    private String logLevel;
    private boolean interceptEnabled;

    public Zalbetia(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    private void refuse(Promise promise) {
        promise.reject(NOT_INITIALIZED, "The forms SDK is not licensed here");
    }

    @Override public void setCustomParameters(ReadableMap json) { }
    @Override public void setUserId(String userId) { this.userId = userId; }
    @Override public void setLogLevel(String logLevel) { this.logLevel = logLevel; }
    @Override public void initialize(String environment, Promise promise) { refuse(promise); }
    @Override public void stopSDK(Boolean animation) { interceptEnabled = false; }
    @Override public void showForm(String formId, Promise promise) { refuse(promise); }
    @Override public void closeEngagement(Promise promise) { refuse(promise); }
    @Override public void handleNotification(String json, Promise promise) { refuse(promise); }
    @Override public void enableIntercept() { interceptEnabled = true; }
    @Override public void disableIntercept() { interceptEnabled = false; }
    @Override public void setInterceptCallback() { }
    @Override public void setFeedbackCallback() { }
    @Override public void setTouchEventCallback() { }
    @Override public void setFormCallback() { }
    @Override public void setCustomInterceptCallback() { }
    @Override public void customInterceptTrigger(String name, String passData, Promise promise) { refuse(promise); }
    @Override public void setCustomAppearance(String json) { }
    @Override public void setDebugForm(Boolean isDebug) { }
    @Override public void updateCustomLocale(String cultureCode, Promise promise) { refuse(promise); }
    @Override public void revertStopSDK() { }
}

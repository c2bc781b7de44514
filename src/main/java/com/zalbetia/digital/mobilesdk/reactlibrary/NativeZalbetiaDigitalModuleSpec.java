/*
 * Declares the JavaScript-facing contract of a React Native module registered under the name held
 * in NAME. Each abstract method carries @ReactMethod, so a concrete subclass's implementation can
 * be called from JavaScript. Methods taking a Promise hand their outcome back to JavaScript
 * asynchronously. The final emit methods send native events the other way, each under a fixed
 * event name, through the emitter callback inherited from the base module.
 */
package com.zalbetia.digital.mobilesdk.reactlibrary;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import com.facebook.proguard.annotations.DoNotStrip;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeZalbetiaDigitalModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * The package compares requested module names against this constant, and getName returns it, so
   * both lookups depend on this one value.
   */
  public static final String NAME = "ZalbetiaDigitalModule";

  public NativeZalbetiaDigitalModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Returning the shared constant keeps the registered module name identical to the name the
   * package matches in getModule.
   */
  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The event name string is passed as given, so JavaScript listeners must subscribe under exactly
   * this name; the caller's map becomes the event payload.
   */
  public final void emitOnCustomIntercept(ReadableMap data) {
        mEventEmitterCallback.invoke("onCustomIntercept", data);
    }public final void emitOnFeedback(ReadableMap data) {
        mEventEmitterCallback.invoke("onFeedback", data);
    }public final void emitOnForm(ReadableMap data) {
        mEventEmitterCallback.invoke("onForm", data);
    }public final void emitOnIntercept(ReadableMap data) {
        mEventEmitterCallback.invoke("onIntercept", data);
    }public final void emitOnTouchEvent(ReadableMap data) {
        mEventEmitterCallback.invoke("onTouchEvent", data);
    }

  @ReactMethod
  @DoNotStrip
  public abstract void setCustomParameters(ReadableMap json);

  @ReactMethod
  @DoNotStrip
  public abstract void setUserId(@Nullable String userId);

  @ReactMethod
  @DoNotStrip
  public abstract void setLogLevel(@Nullable String logLevel);

  /**
   * Implementations must resolve or reject the Promise to settle the JavaScript call that supplied
   * it.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void initialize(@Nullable String environment, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void stopSDK(@Nullable Boolean animation);

  @ReactMethod
  @DoNotStrip
  public abstract void showForm(@Nullable String formId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void closeEngagement(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void handleNotification(@Nullable String json, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void enableIntercept();

  @ReactMethod
  @DoNotStrip
  public abstract void disableIntercept();

  @ReactMethod
  @DoNotStrip
  public abstract void setInterceptCallback();

  @ReactMethod
  @DoNotStrip
  public abstract void setFeedbackCallback();

  @ReactMethod
  @DoNotStrip
  public abstract void setTouchEventCallback();

  @ReactMethod
  @DoNotStrip
  public abstract void setFormCallback();

  @ReactMethod
  @DoNotStrip
  public abstract void setCustomInterceptCallback();

  @ReactMethod
  @DoNotStrip
  public abstract void customInterceptTrigger(@Nullable String name, @Nullable String passData, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setCustomAppearance(@Nullable String json);

  @ReactMethod
  @DoNotStrip
  public abstract void setDebugForm(@Nullable Boolean isDebug);

  @ReactMethod
  @DoNotStrip
  public abstract void updateCustomLocale(@Nullable String cultureCode, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void revertStopSDK();
}

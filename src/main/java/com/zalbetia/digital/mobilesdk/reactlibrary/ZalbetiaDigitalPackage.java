/*
 * Plugs the module into React Native as a TurboModule package that has no view managers. getModule
 * builds a Zalbetia instance only when the requested name matches the spec's constant. The info
 * provider reads the @ReactModule annotation on Zalbetia to describe that single module.
 */
package com.zalbetia.digital.mobilesdk.reactlibrary;

import com.facebook.react.module.model.ReactModuleInfoProvider;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.uimanager.ViewManager;

import com.facebook.react.module.annotations.ReactModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZalbetiaDigitalPackage extends TurboReactPackage {

  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
      // Any other name returns null, which signals that this package does not supply the requested
      // module.
      if (NativeZalbetiaDigitalModuleSpec.NAME.equals(name)) {
          return new Zalbetia(reactContext);
      }
      return null;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // The package only provides a module, with no native UI components.
    return Collections.emptyList();
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    return () -> {
      // A new map is built on each call of the provider, holding one entry.
      final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
      // Module flags come from the annotation declared on the Zalbetia module class
      ReactModule reactModule = Zalbetia.class.getAnnotation(ReactModule.class);
      // Hard-coded, so the module is always described as a TurboModule whatever the annotation
      // says.
      boolean isTurboModule = true;
       // Class.getAnnotation returns null if Zalbetia lacks @ReactModule, so this would throw.
       moduleInfos.put(
           reactModule.name(),
           new ReactModuleInfo(
               reactModule.name(),
               Zalbetia.class.getName(),
               reactModule.canOverrideExistingModule(),
               reactModule.needsEagerInit(),
               reactModule.isCxxModule(),
               isTurboModule
           ));

       // getModule creates the module only for NAME, so the annotation's name key must equal that
       // constant for the lookup to succeed.
       return moduleInfos;
    };
  }
}

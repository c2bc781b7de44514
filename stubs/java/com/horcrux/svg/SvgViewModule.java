// Stand-in for react-native-svg's native modules (the npm library's native side is not in the project):
// registered under their names so SvgPackage's module list resolves; with no drawing here they offer no
// methods (snapshots, hit tests and bounds need the real renderer).
package com.horcrux.svg;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = SvgViewModule.NAME)
class SvgViewModule extends ReactContextBaseJavaModule {
    static final String NAME = "RNSVGSvgViewModule";

    SvgViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}

@ReactModule(name = RNSVGRenderableManager.NAME)
class RNSVGRenderableManager extends ReactContextBaseJavaModule {
    static final String NAME = "RNSVGRenderableModule";

    RNSVGRenderableManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}

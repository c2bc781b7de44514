// Stands in for com.facebook.react.PackageList, the autolinking class the React Native Gradle plugin
// generates into the app at build time (the Maven build has no such step): the ReactPackages of the
// native libraries in the tree, in the generated class's form (the app's jsbridge.BridgePackageList(app).getAll()):
// the libraries' packages and the app's own AppReactPackage. RN's own MainReactPackage, which the
// generated list puts first, is left out: its core modules load RN's native library, which can't load here.
package com.facebook.react;

import android.app.Application;

import com.elritec.awsupload.AWSUploadPackage;
import com.elritec.hudroid.react.bridge.AppReactPackage;
import com.elritec.jarvis.JarvisReactPackage;
import com.elritec.jarvis.vcloud.VCloudPlayerReactPackage;
import com.elritec.notify.NotifyPackage;
import com.elritec.reactnative.RNHudlPackage;
import com.elritec.rn.systembars.SystemBarsPackage;
import com.horcrux.svg.SvgPackage;
import com.zalbetia.digital.mobilesdk.reactlibrary.ZalbetiaDigitalPackage;

import java.util.ArrayList;
import java.util.Arrays;

public class PackageList {
    private final Application application;

    public PackageList(ReactNativeHost reactNativeHost) {
        this(reactNativeHost.getApplication());
    }

    public PackageList(Application application) {
        this.application = application;
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new RNHudlPackage(),
                new JarvisReactPackage(),
                new AppReactPackage(),
                new AWSUploadPackage(),
                new NotifyPackage(),
                new VCloudPlayerReactPackage(),
                new SystemBarsPackage(),
                new SvgPackage(),
                new ZalbetiaDigitalPackage()
        ));
    }
}

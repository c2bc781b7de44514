// Stand-in for React Native's JS runtime (CatalystInstanceImpl with the Hermes engine and the app's JS
// bundle), which can't run here: RN's native libraries don't load on the JVM and the JS bundle is not in
// the project. It is the narrowest runtime that lets native modules receive calls and send events:
// - it builds a BridgeReactContext on the main thread and creates the native modules of the given
//   packages, as ReactInstanceManager does;
// - JS -> native: callNativeMethod(module, method, args) invokes a module's @ReactMethod as the JS side
//   would through the bridge;
// - JS elements -> native views: createView(viewManager, props) makes a package's view manager's view and
//   sets its @ReactProp props, as RN's UIManager does for <ViewManagerName ...props/>;
// - native -> JS: getJSModule(..) hands out JavaScriptModule proxies that record each call (module,
//   method, arguments) in the order made, where the JS side's part (a start command or a test) reads them.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.queue.MessageQueueThreadSpec;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;
import com.facebook.react.internal.turbomodule.core.interfaces.TurboModuleRegistry;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;
import com.facebook.react.turbomodule.core.interfaces.NativeMethodCallInvokerHolder;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsRuntimeStandIn implements CatalystInstance {

    /** One call from native code to a JS module, e.g. RCTDeviceEventEmitter.emit(name, data). */
    public static final class JsCall {
        public final String module;
        public final String method;
        public final List<Object> args;

        JsCall(String module, String method, List<Object> args) {
            this.module = module;
            this.method = method;
            this.args = args;
        }

        @Override
        public String toString() {
            return module + "." + method + args;
        }
    }

    private final BridgeReactContext reactContext;
    private final ReactQueueConfiguration queueConfiguration;
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<JsCall> jsCalls = new CopyOnWriteArrayList<>();
    private volatile boolean destroyed;
    private final List<ReactPackage> packages;
    private int nextViewTag = 3;

    /**
     * Has RN read its feature flags from their JVM defaults (the accessor RN's own tests use) instead of
     * its C++ library, which can't load here. Must run before any RN class reads a flag: the host (the
     * start command or a test) calls it before it launches a React activity.
     */
    public static void configureForJvm() {
        ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
    }

    public JsRuntimeStandIn(Context context, List<ReactPackage> packages) {
        configureForJvm();
        this.packages = packages;
        queueConfiguration = ReactQueueConfigurationImpl.create(
                new ReactQueueConfigurationSpec(MessageQueueThreadSpec.mainThreadSpec(), MessageQueueThreadSpec.mainThreadSpec()),
                e -> { throw new RuntimeException(e); });
        reactContext = new BridgeReactContext(context.getApplicationContext());
        reactContext.initializeWithInstance(this);
        for (ReactPackage reactPackage : packages) {
            if (reactPackage instanceof BaseReactPackage) {
                // as ReactInstanceManager does: lazy packages make the modules their info provider lists
                BaseReactPackage lazyPackage = (BaseReactPackage) reactPackage;
                for (String name : lazyPackage.getReactModuleInfoProvider().getReactModuleInfos().keySet()) {
                    NativeModule module = lazyPackage.getModule(name, reactContext);
                    if (module != null) nativeModules.put(module.getName(), module);
                }
            } else {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    nativeModules.put(module.getName(), module);
                }
            }
        }
        for (NativeModule module : nativeModules.values()) {
            module.initialize();
        }
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }

    /** Calls a module's @ReactMethod by name, as JS does through NativeModules.<module>.<method>(args). */
    public Object callNativeMethod(String moduleName, String methodName, Object... args) {
        NativeModule module = nativeModules.get(moduleName);
        if (module == null) throw new IllegalArgumentException("No native module " + moduleName);
        // as RN's JavaModuleWrapper: the @ReactMethod may stand on the module class or on its spec superclass
        for (Class<?> type = module.getClass(); type != null; type = type.getSuperclass())
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(module, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName + " taking " + args.length + " arguments");
    }

    /**
     * The view JS's element <viewManagerName ...props/> gets, as RN's UIManager makes it: the packages' view
     * manager of that name creates it (next tag, in a ThemedReactContext of the current activity) and its
     * @ReactProp setters take the props. Laying it out is left to the caller.
     */
    public View createView(String viewManagerName, ReadableMap props) {
        for (ReactPackage reactPackage : packages) {
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                if (manager.getName().equals(viewManagerName)) {
                    Context base = reactContext.getCurrentActivity() != null ? reactContext.getCurrentActivity() : reactContext;
                    return manager.createView(nextViewTag += 2, new ThemedReactContext(reactContext, base), new ReactStylesDiffMap(props), null, null);
                }
            }
        }
        throw new IllegalArgumentException("No view manager " + viewManagerName);
    }

    /** Every call native code made to a JS module so far, oldest first. */
    public List<JsCall> getJsCalls() {
        return Collections.unmodifiableList(new ArrayList<>(jsCalls));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            jsCalls.add(new JsCall(jsInterface.getSimpleName(), method.getName(), args == null ? Collections.emptyList() : Arrays.asList(args)));
            return null;
        });
    }

    @Override public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) { return getNativeModule(nativeModuleInterface) != null; }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : nativeModules.values()) {
            if (nativeModuleInterface.isInstance(module)) return (T) module;
        }
        return null;
    }

    @Override public NativeModule getNativeModule(String moduleName) { return nativeModules.get(moduleName); }
    @Override public Collection<NativeModule> getNativeModules() { return nativeModules.values(); }
    @Override public ReactQueueConfiguration getReactQueueConfiguration() { return queueConfiguration; }
    @Override public void callFunction(String module, String method, NativeArray arguments) { jsCalls.add(new JsCall(module, method, Collections.emptyList())); }
    @Override public void invokeCallback(int callbackID, NativeArrayInterface arguments) { }

    @Override
    public void destroy() {
        destroyed = true;
        for (NativeModule module : nativeModules.values()) module.invalidate();
    }

    @Override public boolean isDestroyed() { return destroyed; }
    @Override public void initialize() { }
    @Override public void runJSBundle() { }
    @Override public boolean hasRunJSBundle() { return true; }
    @Override public String getSourceURL() { return null; }
    @Override public void extendNativeModules(NativeModuleRegistry modules) { }
    @Override public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) { }
    @Override public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) { }
    @Override public void registerSegment(int segmentId, String path) { }
    @Override public void setGlobalVariable(String propName, String jsonValue) { }
    @Override public JavaScriptContextHolder getJavaScriptContextHolder() { return null; }
    @Override public RuntimeExecutor getRuntimeExecutor() { return null; }
    @Override public RuntimeScheduler getRuntimeScheduler() { return null; }
    @Override public CallInvokerHolder getJSCallInvokerHolder() { return null; }
    @Override public NativeMethodCallInvokerHolder getNativeMethodCallInvokerHolder() { return null; }
    @Override public void setTurboModuleRegistry(TurboModuleRegistry turboModuleRegistry) { }
    @Override public void setFabricUIManager(UIManager fabricUIManager) { }
    @Override public UIManager getFabricUIManager() { return null; }
    @Override public void handleMemoryPressure(int level) { }
    @Override public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) { }
    @Override public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) { }
    @Override public void loadSplitBundleFromFile(String fileName, String sourceURL) { }
    @Override public void setSourceURLs(String deviceURL, String remoteURL) { }
}

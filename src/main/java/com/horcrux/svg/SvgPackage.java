/*
 * Registers react-native-svg's native pieces with React Native. A lazily built, cached map links
 * each JS view name to a provider that makes a new view manager. This lets the framework list view
 * names without building managers and create one only when a name is asked for. Two native modules
 * are made by name in getModule. Their metadata comes from a generated provider class found by
 * reflection. When that class is missing, the metadata is built instead from each module's
 * @ReactModule annotation.
 */
package com.horcrux.svg;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ViewManagerOnDemandReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.inject.Provider;

/**
 * {@link ReactPackage} for react-native-svg
 */
public class SvgPackage extends BaseReactPackage implements ViewManagerOnDemandReactPackage {

    /**
     * Null until getViewManagersMap first runs. After that it holds the same map for the life of
     * this package. All three view-manager entry points read it.
     */
    private Map<String, ModuleSpec> mViewManagers;

    /**
     * The context argument is not used: the first call builds the map and stores it, and every
     * later call returns that stored map unchanged.
     */
    private Map<String, ModuleSpec> getViewManagersMap(ReactApplicationContext reactContext) {
        if (mViewManagers == null) {
            // Each entry wraps a provider rather than an instance, so no view manager is built
            // until its provider's get() runs.
            Map<String, ModuleSpec> spec = com.facebook.react.common.MapBuilder.newHashMap();
            spec.put("RNSVGGroup", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.GroupViewManager();
                }
            }));
            spec.put("RNSVGPath", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.PathViewManager();
                }
            }));
            spec.put("RNSVGCircle", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.CircleViewManager();
                }
            }));
            spec.put("RNSVGEllipse", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.EllipseViewManager();
                }
            }));
            spec.put("RNSVGLine", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.LineViewManager();
                }
            }));
            spec.put("RNSVGRect", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.RectViewManager();
                }
            }));
            spec.put("RNSVGText", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.TextViewManager();
                }
            }));
            spec.put("RNSVGTSpan", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.TSpanViewManager();
                }
            }));
            spec.put("RNSVGTextPath", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.TextPathViewManager();
                }
            }));
            spec.put("RNSVGImage", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.ImageViewManager();
                }
            }));
            spec.put("RNSVGClipPath", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.ClipPathViewManager();
                }
            }));
            spec.put("RNSVGDefs", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.DefsViewManager();
                }
            }));
            spec.put("RNSVGUse", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.UseViewManager();
                }
            }));
            spec.put("RNSVGSymbol", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.SymbolManager();
                }
            }));
            spec.put("RNSVGLinearGradient", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.LinearGradientManager();
                }
            }));
            spec.put("RNSVGRadialGradient", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.RadialGradientManager();
                }
            }));
            spec.put("RNSVGPattern", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.PatternManager();
                }
            }));
            spec.put("RNSVGMask", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.MaskManager();
                }
            }));
            spec.put("RNSVGFilter", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.FilterManager();
                }
            }));
            spec.put("RNSVGFeBlend", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.FeBlendManager();
                }
            }));
            spec.put("RNSVGFeColorMatrix", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.FeColorMatrixManager();
                }
            }));
            spec.put("RNSVGFeComposite", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.FeCompositeManager();
                }
            }));
            spec.put("RNSVGFeFlood", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.FeFloodManager();
                }
            }));
            spec.put("RNSVGFeGaussianBlur", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.FeGaussianBlurManager();
                }
            }));
            spec.put("RNSVGFeMerge", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.FeMergeManager();
                }
            }));
            spec.put("RNSVGFeOffset", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.FeOffsetManager();
                }
            }));
            spec.put("RNSVGForeignObject", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.ForeignObjectManager();
                }
            }));
            spec.put("RNSVGMarker", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new RenderableViewManager.MarkerManager();
                }
            }));
            spec.put("RNSVGSvgViewAndroid", ModuleSpec.viewManagerSpec(new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new SvgViewManager();
                }
            }));
            // Stored only after every entry is added, so later calls skip the block above.
            mViewManagers = spec;
        }
        return mViewManagers;
    }

    /**
     * This package adds no JavaScript modules, so an empty list is returned.
     */
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public ViewManager createViewManager(ReactApplicationContext reactContext, String viewManagerName) {
        // Names missing from the map give null here and so return null instead of throwing.
        ModuleSpec spec = getViewManagersMap(reactContext).get(viewManagerName);
        // Each call runs the provider's get(), so every request yields a new manager instance,
        // never a cached one.
        return spec != null ? (ViewManager) spec.getProvider().get() : null;
    }

    @Override
    public NativeModule getModule(String name, @Nonnull ReactApplicationContext reactContext) {
        // Only these two names give a module; any other name returns null, which tells the caller
        // this package does not supply it.
        switch (name) {
            case "RNSVGSvgViewModule":
                return new SvgViewModule(reactContext);
            case "RNSVGRenderableModule":
                return new RNSVGRenderableManager(reactContext);
            default:
                return null;
        }
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // The generated class name is built from this class's name plus a fixed suffix, so moving
        // or renaming SvgPackage means the lookup here must change with it.
        try {
            // Load the generated provider
            Class<?> reactModuleInfoProviderClass = Class.forName("com.horcrux.svg.SvgPackage$$ReactModuleInfoProvider");
            // Class.newInstance needs an accessible no-argument constructor; if that fails, the
            // catch below throws instead of falling back.
            return (ReactModuleInfoProvider) reactModuleInfoProviderClass.newInstance();
        } catch (ClassNotFoundException e) {
            // Fallback: create provider manually
            return new ReactModuleInfoProvider() {
                @Override
                public Map<String, ReactModuleInfo> getReactModuleInfos() {
                    Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();

                    // Use reflection to read the @ReactModule annotation of each module
                    Class<?>[] moduleClasses = {
                        SvgViewModule.class,
                        RNSVGRenderableManager.class
                    };

                    // Each listed class must carry @ReactModule, since its name and flags are read
                    // straight from the annotation.
                    for (Class<?> moduleClass : moduleClasses) {
                        ReactModule reactModule = moduleClass.getAnnotation(ReactModule.class);

                        // Keyed by the annotation's name, so two classes with the same name would
                        // leave only the last one in the map.
                        reactModuleInfoMap.put(
                            reactModule.name(),
                            new ReactModuleInfo(
                                reactModule.name(),
                                moduleClass.getName(),
                                reactModule.canOverrideExistingModule(),
                                reactModule.needsEagerInit(),
                                reactModule.isCxxModule(),
                                true
                            )
                        );
                    }

                    return reactModuleInfoMap;
                }
            };
        } catch (InstantiationException | IllegalAccessException e) {
            // Unlike a missing class, a class that exists but cannot be instantiated is treated as
            // fatal.
            throw new RuntimeException("No ReactModuleInfoProvider for MyPackage$$ReactModuleInfoProvider", e);
        }
    }

    @Override
    public List<ModuleSpec> getViewManagers(ReactApplicationContext reactContext) {
        // A fresh list is returned each time, so callers can change it without touching the cached
        // map.
        return new ArrayList<>(getViewManagersMap(reactContext).values());
    }

    @Override
    public List<String> getViewManagerNames(ReactApplicationContext reactContext) {
        // These are the map keys, the names that createViewManager accepts. Listing them builds no
        // manager.
        return new ArrayList<>(getViewManagersMap(reactContext).keySet());
    }
}

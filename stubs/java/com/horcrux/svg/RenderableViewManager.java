// Stand-in for react-native-svg's view managers (the npm library's native side is not in the project; only
// its package class SvgPackage is). Drawing SVG is out of reach here: each manager makes a plain view group
// that holds its children under the component name JS asks for, so an SVG tree mounts without drawing.
package com.horcrux.svg;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public abstract class RenderableViewManager extends ViewGroupManager<FrameLayout> {
    private final String name;

    RenderableViewManager(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }

    public static final class GroupViewManager extends RenderableViewManager { public GroupViewManager() { super("RNSVGGroup"); } }
    public static final class PathViewManager extends RenderableViewManager { public PathViewManager() { super("RNSVGPath"); } }
    public static final class CircleViewManager extends RenderableViewManager { public CircleViewManager() { super("RNSVGCircle"); } }
    public static final class EllipseViewManager extends RenderableViewManager { public EllipseViewManager() { super("RNSVGEllipse"); } }
    public static final class LineViewManager extends RenderableViewManager { public LineViewManager() { super("RNSVGLine"); } }
    public static final class RectViewManager extends RenderableViewManager { public RectViewManager() { super("RNSVGRect"); } }
    public static final class TextViewManager extends RenderableViewManager { public TextViewManager() { super("RNSVGText"); } }
    public static final class TSpanViewManager extends RenderableViewManager { public TSpanViewManager() { super("RNSVGTSpan"); } }
    public static final class TextPathViewManager extends RenderableViewManager { public TextPathViewManager() { super("RNSVGTextPath"); } }
    public static final class ImageViewManager extends RenderableViewManager { public ImageViewManager() { super("RNSVGImage"); } }
    public static final class ClipPathViewManager extends RenderableViewManager { public ClipPathViewManager() { super("RNSVGClipPath"); } }
    public static final class DefsViewManager extends RenderableViewManager { public DefsViewManager() { super("RNSVGDefs"); } }
    public static final class UseViewManager extends RenderableViewManager { public UseViewManager() { super("RNSVGUse"); } }
    public static final class SymbolManager extends RenderableViewManager { public SymbolManager() { super("RNSVGSymbol"); } }
    public static final class LinearGradientManager extends RenderableViewManager { public LinearGradientManager() { super("RNSVGLinearGradient"); } }
    public static final class RadialGradientManager extends RenderableViewManager { public RadialGradientManager() { super("RNSVGRadialGradient"); } }
    public static final class PatternManager extends RenderableViewManager { public PatternManager() { super("RNSVGPattern"); } }
    public static final class MaskManager extends RenderableViewManager { public MaskManager() { super("RNSVGMask"); } }
    public static final class FilterManager extends RenderableViewManager { public FilterManager() { super("RNSVGFilter"); } }
    public static final class FeBlendManager extends RenderableViewManager { public FeBlendManager() { super("RNSVGFeBlend"); } }
    public static final class FeColorMatrixManager extends RenderableViewManager { public FeColorMatrixManager() { super("RNSVGFeColorMatrix"); } }
    public static final class FeCompositeManager extends RenderableViewManager { public FeCompositeManager() { super("RNSVGFeComposite"); } }
    public static final class FeFloodManager extends RenderableViewManager { public FeFloodManager() { super("RNSVGFeFlood"); } }
    public static final class FeGaussianBlurManager extends RenderableViewManager { public FeGaussianBlurManager() { super("RNSVGFeGaussianBlur"); } }
    public static final class FeMergeManager extends RenderableViewManager { public FeMergeManager() { super("RNSVGFeMerge"); } }
    public static final class FeOffsetManager extends RenderableViewManager { public FeOffsetManager() { super("RNSVGFeOffset"); } }
    public static final class ForeignObjectManager extends RenderableViewManager { public ForeignObjectManager() { super("RNSVGForeignObject"); } }
    public static final class MarkerManager extends RenderableViewManager { public MarkerManager() { super("RNSVGMarker"); } }
}

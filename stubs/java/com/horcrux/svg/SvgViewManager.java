// Stand-in for react-native-svg's root view manager (see RenderableViewManager): the <Svg> root view.
package com.horcrux.svg;

public class SvgViewManager extends RenderableViewManager {
    public SvgViewManager() {
        super("RNSVGSvgViewAndroid");
    }
}

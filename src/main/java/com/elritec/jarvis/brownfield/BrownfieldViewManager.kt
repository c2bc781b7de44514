/*
 * Exposes BrownfieldViewContainer to React as "BrownfieldView", creating one container per
 * instance. The name prop picks the registered factory that builds the content. nativeProps is
 * converted to a HashMap and passed through to that content.
 */
package com.elritec.jarvis.brownfield

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class BrownfieldViewManager : SimpleViewManager<BrownfieldViewContainer>() {
    override fun getName(): String {
        return "BrownfieldView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): BrownfieldViewContainer {
        return BrownfieldViewContainer(reactContext)
    }

    @ReactProp(name = "name")
    fun setName(container: BrownfieldViewContainer, name: String) {
        container.setName(name)
    }

    @ReactProp(name = "nativeProps")
    fun setNativeProps(container: BrownfieldViewContainer, props: ReadableMap) {
        container.setNativeProps(props.toHashMap())
    }
}

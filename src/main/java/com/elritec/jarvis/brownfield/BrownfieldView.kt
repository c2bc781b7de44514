/*
 * Contract for native views that take React props as a map.
 */
package com.elritec.jarvis.brownfield

interface BrownfieldView {
    fun setNativeProps(props: Map<String, Any?>)
}

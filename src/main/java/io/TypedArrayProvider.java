/*
 * Declares a single method that exposes an implementer as a JavaScriptTypedArray.
 */
package io;

import expo.modules.kotlin.jni.JavaScriptTypedArray;

public interface TypedArrayProvider {
    JavaScriptTypedArray asTypedArray();
}

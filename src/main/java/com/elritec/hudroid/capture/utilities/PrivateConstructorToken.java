package com.elritec.hudroid.capture.utilities;

/**
 * Empty abstract type with no members; it has no behaviour and cannot be instantiated.
 */
public abstract class PrivateConstructorToken {
}

/*
 * An empty abstract class with no fields or methods.
 */
package com.elritec.hudroid.core.rx;

public abstract class RxAbstractBase {
}

/*
 * Declares an abstract base class that has no members or behavior.
 */
package com.elritec.hudroid.react;

public abstract class ReactBase {
}

/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.elritec.hudroid.core.utilities;

public abstract class AbstractPlaceholder {

}

/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.elritec.hudroid.core.ui;

public abstract class AbstractUiMarkerFour {
}

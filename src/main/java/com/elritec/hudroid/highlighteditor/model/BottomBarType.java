/*
 * Names three bottom bar modes, one of which means none.
 */
package com.elritec.hudroid.highlighteditor.model;

public enum BottomBarType {
    NONE,
    SINGLE_FRAME,
    TRIM_BAR
}

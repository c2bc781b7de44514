/*
 * Enum with two constants, REEL and MUSIC, and no fields or methods.
 */
package com.elritec.hudroid.reeleditor.model.view;

public enum TimelineNavigation {
    REEL,
    MUSIC
}

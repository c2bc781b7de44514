/*
 * Lists the menu item choices: video, picture, song and two local video variants.
 */
package com.elritec.hudroid.reeleditor.model.view;

public enum FabMenuItem {
    VIDEO,
    PICTURE,
    SONG,
    LOCAL_VIDEO,
    LOCAL_VIDEO_NO_WIFI
}

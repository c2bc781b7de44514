/*
 * Enum constants name the screen stages create, resume, pause, destroy and finish.
 */
package com.elritec.hudroid.reeleditor.ui;

public enum Lifecycle {
    CREATE,
    RESUME,
    PAUSE,
    DESTROY,
    FINISH
}

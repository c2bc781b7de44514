/*
 * Two overlay display modes; getOtherMode flips between them, like a toggle switch.
 */
package com.elritec.hudroid.highlights;

public enum ToggleMode {
    MODE_MINIMAL_OVERLAYS,
    MODE_FULL_OVERLAYS;

    public ToggleMode getOtherMode() {
        return this == MODE_MINIMAL_OVERLAYS ?
                MODE_FULL_OVERLAYS :
                MODE_MINIMAL_OVERLAYS;
    }
}

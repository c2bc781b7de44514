package com.elritec.hudroid.highlights;

/*
    This class defined the 4 different mode of touch for the spot shadow
*/
public enum SpotShadowTouchMode {
    /**
     * NONE is the state in which no touch gesture applies.
     */
    NONE, MOVE, SCALE, ROTATE
}

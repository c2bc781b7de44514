/*
 * Immutable holder for the chosen frame's absolute video position.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar;

public class SingleFrameBarViewModel {
    public final long currentFrame;

    public SingleFrameBarViewModel(long currentFrame) {
        this.currentFrame = currentFrame;
    }
}

/*
 * Abstract completeness test on an effect, with a shared instance that returns true for any input.
 */
package com.elritec.hudroid.highlighteditor.components.effectsbar;

public abstract class OverlayEffectCompleteChecker {
    public static OverlayEffectCompleteChecker OVERLAY_EFFECT_ALWAYS_COMPLETE = new OverlayEffectCompleteChecker() {
        @Override
        public boolean isComplete(Object effect) {
            return true;
        }
    };

    public abstract boolean isComplete(Object effect);
}

/*
 * Lists every effect the highlight editor knows about. Each constant owns a single EffectMeta
 * instance, created when the enum initializes, and all lookups share that instance.
 */
package com.elritec.hudroid.highlighteditor.model.effect;

public enum Effect {
    NONE(new NoneEffectMeta()),
    TRIM_CLIP(new TrimClipEffectMeta()),
    SPOT_SHADOW(new SpotShadowEffectMeta()),
    SLOW_MOTION(new SlowMotionEffectMeta()),
    PREVIEW(new PreviewEffectMeta()),
    BOXED_BASIC_TEXT_OVERLAY(new BoxedBasicTextOverlayEffectMeta());

    /**
     * Shared by every user of the constant, so setters called on it affect the whole editor.
     */
    public final EffectMeta meta;

    Effect(EffectMeta meta) {
        this.meta = meta;
    }
}

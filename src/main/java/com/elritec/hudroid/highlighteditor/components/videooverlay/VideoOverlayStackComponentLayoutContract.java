package com.elritec.hudroid.highlighteditor.components.videooverlay;

import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import zw.b_2;

/**
 * Callbacks the presenter hands to its view for effect changes.
 */
public interface VideoOverlayStackComponentLayoutContract {
    b_2<Effect> loadEffect();
    <T> b_2 removeActiveEffect();
}

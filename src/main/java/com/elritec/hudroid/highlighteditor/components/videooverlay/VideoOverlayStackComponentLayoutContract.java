/*
 * Actions a presenter can subscribe to, loading an Effect's components or clearing the active one.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay;

import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import rx.functions.Action1;

public interface VideoOverlayStackComponentLayoutContract {
    Action1<Effect> loadEffect();
    <T> Action1 removeActiveEffect();
}

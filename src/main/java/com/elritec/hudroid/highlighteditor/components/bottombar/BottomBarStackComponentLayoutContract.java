package com.elritec.hudroid.highlighteditor.components.bottombar;

import com.elritec.hudroid.core.rx.RxViewDisableable;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import zw.b_2;

/**
 * Enabling and disabling come from RxViewDisableable and reach only the active effect bar.
 */
public interface BottomBarStackComponentLayoutContract extends RxViewDisableable {
    b_2<Effect> loadEffect();
    <T> b_2<T> removeActiveEffect();
}

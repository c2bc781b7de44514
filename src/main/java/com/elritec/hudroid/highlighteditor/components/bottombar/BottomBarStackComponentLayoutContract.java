/*
 * Commands for the bottom-bar stack: load an effect's bar or drop the active one, plus enabling
 * and disabling.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar;

import com.elritec.hudroid.core.rx.RxViewDisableable;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import rx.functions.Action1;

public interface BottomBarStackComponentLayoutContract extends RxViewDisableable {
    Action1<Effect> loadEffect();
    <T> Action1<T> removeActiveEffect();
}

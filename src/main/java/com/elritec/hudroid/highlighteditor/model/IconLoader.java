/*
 * Callback that loads an icon into an effect bar button and attaches a click listener.
 */
package com.elritec.hudroid.highlighteditor.model;

import android.view.View;

import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectBarButton;

public interface IconLoader {
    void loadIcon(EffectBarButton effectBarButton, boolean reverse, View.OnClickListener onClickListener);
}

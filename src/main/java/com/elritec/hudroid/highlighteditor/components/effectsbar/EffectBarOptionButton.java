/*
 * Variant of the effects bar button for sub-options whose background is transparent, so selection
 * shows through the icon tint.
 */
package com.elritec.hudroid.highlighteditor.components.effectsbar;

import android.content.Context;
import android.graphics.Color;

public class EffectBarOptionButton extends EffectBarButton {
    public EffectBarOptionButton(Context context) {
        super(context);
        mButtonImage.setBackgroundColor(Color.TRANSPARENT);
    }
}

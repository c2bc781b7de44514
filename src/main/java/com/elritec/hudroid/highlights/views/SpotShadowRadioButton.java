/*
 * Radio button that carries a SpotShadowStyle and labels itself with that style's toString text,
 * drawn in white.
 */
package com.elritec.hudroid.highlights.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.elritec.hudroid.video.views.SpotShadowStyle;

public class SpotShadowRadioButton extends RadioButton {
    private SpotShadowStyle mSpotShadowStyle;
    public SpotShadowRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextColor(Color.WHITE);
    }

    public SpotShadowStyle getSpotShadowStyle() {
        return mSpotShadowStyle;
    }

    /**
     * The style must be non-null because its toString supplies the label, and the label changes
     * with each assignment.
     */
    public void setSpotShadowStyle(SpotShadowStyle spotShadowStyle) {
        mSpotShadowStyle = spotShadowStyle;
        this.setText(mSpotShadowStyle.toString());
    }
}

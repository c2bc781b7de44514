/*
 * A text label decoded from JSON whose coordinates use the same reference box as stroke points,
 * placed through computeScale and the owning annotation's scale and offsets.
 */
package com.elritec.hudroid.core.models.apiv2.annotations;

import org.json.JSONObject;

/**
 * Text annotation on a clip.
 */
public class TextAnnotation extends SubAnnotation {

    public int order;
    public String text;
    public int width;
    public float x;
    public float y;

    public TextAnnotation() {
    }

    /**
     * optInt returns 0 for a missing or non-numeric key, so a bad field becomes 0 instead of
     * throwing; X and Y are read as whole numbers.
     */
    public TextAnnotation(JSONObject json) {
        order = json.optInt("Order");
        text = json.optString("Text");
        width = json.optInt("Width");
        x = json.optInt("X");
        y = json.optInt("Y");
    }

    @Override
    public float calcX() {
        return x * annotation.videoWidth / (Float) computeScale().first * annotation.scale + annotation.pushX;
    }

    @Override
    public float calcY() {
        return y * annotation.videoHeight / (Float) computeScale().second * annotation.scale + annotation.pushY;
    }

    /**
     * Divides by the constant 600, not computeScale's width: width 300 with videoWidth 1280 and
     * scale 0.5 gives 320.
     */
    public int calcWidth() {
        return (int) (width * annotation.videoWidth / 600f * annotation.scale);
    }
}

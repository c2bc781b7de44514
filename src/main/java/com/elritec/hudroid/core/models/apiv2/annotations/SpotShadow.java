/*
 * A shape marker decoded from a JSON object whose values are numeric strings; its position is a
 * fraction of the video size scaled into view space, and isCircle and isArrow test its style
 * against fixed sets of numbers.
 */
package com.elritec.hudroid.core.models.apiv2.annotations;

import org.json.JSONObject;

public class SpotShadow extends SubAnnotation {

    public int time;
    public float x;
    public float y;
    public int style;
    public float scale;
    public float rotation;

    public SpotShadow() {
    }

    /**
     * optString returns an empty string for a missing key, so parseInt or parseFloat then throws
     * NumberFormatException, which parseSpotShadows catches to drop just this entry.
     */
    public SpotShadow(JSONObject json) {
        time = Integer.parseInt(json.optString("Time"));
        x = Float.parseFloat(json.optString("X"));
        y = Float.parseFloat(json.optString("Y"));
        style = Integer.parseInt(json.optString("Style"));
        scale = Float.parseFloat(json.optString("Scale"));
        rotation = Float.parseFloat(json.optString("Rotation"));
    }

    @Override
    public float calcX() {
        // For example x 0.5 with videoWidth 1280, scale 0.78125 and pushX 0 gives 500.
        return annotation.pushX + annotation.videoWidth * x * annotation.scale;
    }

    @Override
    public float calcY() {
        return annotation.pushY + annotation.videoHeight * y * annotation.scale;
    }

    public boolean isCircle() {
        return style == 1 || style == 20 || style == 30 ||
                style == 40 || style == 101 || style == 140;
    }

    public boolean isArrow() {
        return style == 50 || style == 60 || style == 150;
    }
}

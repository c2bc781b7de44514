/*
 * A spot or shadow marker read from JSON string fields. calcX/calcY turn its fractional position
 * into view pixels using the parent's scale and offsets.
 */
package com.elritec.base.clients.local_storage.models.video.annotations;

import org.json.JSONObject;

/**
 * Represents a parsed Spot or Shadow annotation. x/y are stored as fractions and need to be multiplied by
 * the video dimensions i.e. "x * videoWidth"
 */
public class SpotShadow extends SubAnnotation {
  public float x;
  public float y;
  public int style;
  public int time;
  public float scale;
  public float rotation;

  public SpotShadow() {
  }

  public SpotShadow(JSONObject jsonObject) {
    // A missing or non-numeric field throws NumberFormatException, which parseSpotShadows catches
    // and reports.
    time = Integer.parseInt(jsonObject.optString("Time"));
    x = Float.parseFloat(jsonObject.optString("X"));
    y = Float.parseFloat(jsonObject.optString("Y"));
    style = Integer.parseInt(jsonObject.optString("Style"));
    scale = Float.parseFloat(jsonObject.optString("Scale"));
    rotation = Float.parseFloat(jsonObject.optString("Rotation"));
  }

  public boolean isArrow() {
    return style == 50 || style == 60 || style == 150;
  }

  public boolean isCircle() {
    return style == 1 || style == 20 || style == 30 || style == 40 || style == 101 || style == 140;
  }

  @Override
  public float calcX() {
    // For x 0.5, videoWidth 1600, scale 0.625 and pushX 0, the result is 800 × 0.625 = 500.
    return annotation.pushX + ((x * annotation.videoWidth) * annotation.scale);
  }

  @Override
  public float calcY() {
    return annotation.pushY + ((y * annotation.videoHeight) * annotation.scale);
  }

}

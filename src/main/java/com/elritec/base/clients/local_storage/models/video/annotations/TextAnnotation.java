package com.elritec.base.clients.local_storage.models.video.annotations;

import org.json.JSONObject;

/**
 * Represents a parsed Text annotation. x/y are scaled against the base dimensions from
 * {@link #computeScale()} and the video dimensions.
 */
public class TextAnnotation extends SubAnnotation {
  public int order;
  public int width;
  public float x;
  public float y;
  public String text;

  public TextAnnotation() {
  }

  public TextAnnotation(JSONObject jsonObject) {
    order = jsonObject.optInt("Order");
    text = jsonObject.optString("Text");
    width = jsonObject.optInt("Width");
    // X/Y are read as floating-point values so fractional coordinates are kept. Missing keys give 0
    // and an empty text without throwing.
    x = (float) jsonObject.optDouble("X", 0);
    y = (float) jsonObject.optDouble("Y", 0);
  }

  public int calcWidth() {
    // Width is in the 600-wide base. For width 120, videoWidth 1200 and scale 0.5: 120 * 1200 /
    // 600 * 0.5 = 120. The int cast truncates.
    return (int)((width * annotation.videoWidth) / 600f * annotation.scale);
  }

  @Override
  public float calcX() {
    // Compute our original scale (screen dimensions)
    float ratio = (Float)computeScale().first;
    // Scale our coordinate values to the original dimensions before we
    // scale it again (for tablet view)
    float sizedX = (x * annotation.videoWidth) / ratio;
    return annotation.pushX + (sizedX * annotation.scale);
  }

  @Override
  public float calcY() {
    // Compute our original scale (screen dimensions)
    float ratio = (Float)computeScale().second;
    // Scale our coordinate values to the original dimensions before we
    // scale it again (for tablet view)
    float sizedY = (y * annotation.videoHeight) / ratio;
    return annotation.pushY + (sizedY * annotation.scale);
  }

}

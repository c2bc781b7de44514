package com.elritec.base.clients.local_storage.models.video.annotations;

import android.util.Pair;

/**
 * Base class that implements some calculations based off the size of the set video.
 * This is used by the sub-annotation classes to pull from the annotation parent to perform
 * the scale calculations.
 */
public abstract class SubAnnotation {
  /** A reference to the Annotation parent */
  public Annotation annotation;
  /** Computed scale value used to calculate context of this overall video's size */
  private Pair<Float, Float> mScale;

  /**
   * This calculates the scale of the video against a base size of 600x400.
   */
  public Pair<Float, Float> computeScale() {
    // If we've already done this calculation, reuse it
    if (mScale != null) { return mScale; }
    // Account video size
    float width = 600f;
    float height;
    // A zero videoHeight makes the ratio infinite or NaN.
    float videoRatio = annotation.videoWidth / annotation.videoHeight;
    // Adjust dimensions
    if (videoRatio > 1.5f) {
      // A 16:9 video (1.78) gives 600x337.5, a 4:3 video gives 533.3x400, and exactly 1.5 gives
      // 600x400.
      height = 600f / videoRatio;
    } else {
      if (videoRatio < 1.5f) {
        width = videoRatio * 400f;
      }
      height = 400f;
    }

    // Save so we don't need to recompute each time
    mScale = new Pair<>(width, height);
    // Cached for the object's lifetime. Later changes to the annotation's video size are not
    // picked up.
    return mScale;
  }

  public abstract float calcX();
  public abstract float calcY();

}

/*
 * Base for parts drawn on an annotation; subclasses place themselves through calcX and calcY using
 * the owning annotation's dimensions and the reference box from computeScale.
 */
package com.elritec.hudroid.core.models.apiv2.annotations;

import android.util.Pair;

/**
 * A child of an Annotation
 */
public abstract class SubAnnotation {
    public Annotation annotation;

    public abstract float calcX();
    public abstract float calcY();

    private Pair<Float, Float> mScale;

    /**
     * Fits a 600x400 box to the video's ratio and caches it on the first call, so later changes to
     * the video size are not reflected. Example: 1280x720 gives 600x337.5 and 640x480 gives
     * 533.3x400.
     */
    public Pair<Float, Float> computeScale() {
        if (mScale != null) {
            return mScale;
        }

        float boxWidth = 600f;
        float boxHeight = 400f;

        float widthRatio = 1.5f;

        float videoWidth = annotation.videoWidth;
        float videoHeight = annotation.videoHeight;

        float videoRatio = videoWidth / videoHeight;

        if (videoRatio > widthRatio) {
            boxHeight = boxWidth / videoRatio;
        } else if (videoRatio < widthRatio) {
            boxWidth = boxHeight * videoRatio;
        }

        mScale = new Pair<>(boxWidth, boxHeight);
        return mScale;
    }
}

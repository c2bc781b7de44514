/*
 * Fixed catalogue of spot shadow drawables: three circle sizes and one arrow. Each entry bundles
 * default, pressed and preview drawable ids with a style, a base scale and a zoom range.
 * getDrawableFromStyleAndScale maps a style and a scale back to an entry.
 */
package com.elritec.hudroid.highlights;

import com.elritec.hudroid.R;
import com.elritec.hudroid.video.views.SpotShadowStyle;

/**
 * Enumeration for available spot shadow drawable resources
 */
public enum SpotShadowDrawable {
    CIRCLE_LARGE(R.drawable.spot_large_off, R.drawable.spot_large_on, R.drawable.spot_large_off, SpotShadowStyle.CIRCLE, 2f, 0.3f, 1f),
    CIRCLE_MEDIUM(R.drawable.spot_medium_off, R.drawable.spot_medium_on, R.drawable.spot_medium_off, SpotShadowStyle.CIRCLE, 1.1f, 0.5f, 1.4f),
    CIRCLE_SMALL(R.drawable.spot_small_off, R.drawable.spot_small_on, R.drawable.spot_small_off, SpotShadowStyle.CIRCLE, .5f, 1.0f, 2.75f),
    /**
     * The arrow uses one drawable for both the default and pressed states, and its zoom is fixed
     * at 1.0.
     */
    ARROW(R.drawable.arrow, R.drawable.arrow, R.drawable.previewspot_arrow, SpotShadowStyle.ARROW, 1.1f, 1.0f, 1.0f);

    private int mDefaultImage;
    private int mPressedImage;
    private int mPreviewImage;
    private final SpotShadowStyle mStyle;
    private float mScale;
    private float mMinZoom;
    private float mMaxZoom;

    SpotShadowDrawable(
            int defaultImage,
            int pressedImage,
            int previewImage,
            SpotShadowStyle style,
            float scale,
            float minZoom,
            float maxZoom) {
        mDefaultImage = defaultImage;
        mPressedImage = pressedImage;
        mPreviewImage = previewImage;
        mStyle = style;
        mScale = scale;
        mMinZoom = minZoom;
        mMaxZoom = maxZoom;
    }

    public int getDefaultImage() {
        return mDefaultImage;
    }

    public int getPressedImage() {
        return mPressedImage;
    }

    public int getPreviewImage() {
        return mPreviewImage;
    }

    public SpotShadowStyle getStyle() {
        return mStyle;
    }

    public float getScale() {
        return mScale;
    }

    public float getMinimumZoom() {
        return mMinZoom;
    }

    public float getMaximumZoom() {
        return mMaxZoom;
    }

    /**
     * @param style Sticker style
     * @param scale Sticker scale
     * @return Associated SpotShadowDrawable enum
     */
    public static SpotShadowDrawable getDrawableFromStyleAndScale(SpotShadowStyle style, float scale) {
        // Medium is the fallback, kept for a non-arrow style when the scale is exactly 1.1 or NaN,
        // since both comparisons are then false.
        SpotShadowDrawable ssd = CIRCLE_MEDIUM;
        // Style is checked first, so an arrow ignores scale; a null style fails equals and falls
        // through to the circle cases.
        if (SpotShadowStyle.ARROW.equals(style)) {
            ssd = ARROW;
        }
        else if (scale > CIRCLE_MEDIUM.getScale()) {
            // Any scale above medium's 1.1 picks large, not the nearest size: 1.5 gives
            // CIRCLE_LARGE, and 0.9 gives CIRCLE_SMALL below.
            ssd = CIRCLE_LARGE;
        }
        else if (scale < CIRCLE_MEDIUM.getScale()) {
            ssd = CIRCLE_SMALL;
        }
        return ssd;
    }
}

/*
 * Immutable description of a sticker resource: a style id, resource URI, render size in pixels,
 * and a default, minimum and maximum scale. Stickers built through the public constructor always
 * get scale 0.75 within the range 0.5 to 1.0. Equality and hashing depend on the style id alone.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.sticker;

import com.google.common.base.Objects;

/**
 * Data type for shared sticker resource information
 */
public class Sticker {
    public static final float STICKER_DEFAULT_RENDER_PIXELS = 450f;
    private static final float STICKER_DEFAULT_SCALE = 0.75f;
    private static final float STICKER_DEFAULT_MIN_SCALE = 0.5f;
    private static final float STICKER_DEFAULT_MAX_SCALE = 1.0f;

    public static final int DEPRECATED_CIRCLE_STYLE_ID = 65;
    public static final int DEFAULT_CIRCLE_STYLE_ID = 67;
    public static final int DEPRECATED_ARROW_STYLE_ID = 66;
    public static final int DEFAULT_ARROW_STYLE_ID = 68;

    public final int styleId;
    public final String resourceUri;
    public final float renderPixels;
    public final float defaultScale;
    public final float minScale;
    public final float maxScale;

    /**
     * This is the only way to build a Sticker from outside; it forwards to the private constructor
     * with the three default scale constants.
     */
    public Sticker(int styleId, String resourceUri, float renderPixels) {
        this(styleId, resourceUri, renderPixels, STICKER_DEFAULT_SCALE, STICKER_DEFAULT_MIN_SCALE, STICKER_DEFAULT_MAX_SCALE);
    }

    private Sticker(int styleId, String resourceUri, float renderPixels, float defaultScale, float minScale, float maxScale) {
        this.styleId = styleId;
        this.resourceUri = resourceUri;
        this.renderPixels = renderPixels;
        this.defaultScale = defaultScale;
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Sticker sticker = (Sticker) o;

        // Only styleId is compared, so two stickers with the same id but different URIs or sizes
        // are equal and collapse to one entry in a set.
        return Objects.equal(styleId, sticker.styleId);
    }

    @Override
    public int hashCode() {
        // Hashes styleId alone, which keeps it consistent with equals.
        return Objects.hashCode(styleId);
    }
}

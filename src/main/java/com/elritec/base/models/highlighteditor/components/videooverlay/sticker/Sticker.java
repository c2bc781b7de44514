/*
 * Describes a sticker style for the video overlay: its style id, the resource it is drawn from,
 * the pixel size it renders at, and the range it may be scaled within. The public constructor
 * fills the three scale fields from fixed defaults, so every sticker built through it starts at
 * 0.75 and is bounded by 0.5 and 1. Equality and hashing use only the style id, so two stickers
 * with the same id but different resource URIs or sizes count as the same key in sets and maps.
 */
package com.elritec.base.models.highlighteditor.components.videooverlay.sticker;

import com.google.common.base.Objects;

public class Sticker {

    public static final float STICKER_DEFAULT_RENDER_PIXELS = 450f;
    private static final float STICKER_DEFAULT_SCALE = 0.75f;
    private static final float STICKER_DEFAULT_MIN_SCALE = 0.5f;
    private static final float STICKER_DEFAULT_MAX_SCALE = 1f;

    /**
     * Deprecated and current ids for the circle and arrow are kept as separate values; the spot
     * shadow builder defaults to the current circle id, 67.
     */
    public static final int DEPRECATED_CIRCLE_STYLE_ID = 65;
    public static final int DEPRECATED_ARROW_STYLE_ID = 66;
    public static final int DEFAULT_CIRCLE_STYLE_ID = 67;
    public static final int DEFAULT_ARROW_STYLE_ID = 68;

    public final int styleId;
    public final String resourceUri;
    public final float renderPixels;
    public final float defaultScale;
    public final float minScale;
    public final float maxScale;

    public Sticker(final int styleId, final String resourceUri, final float renderPixels) {
        this(styleId, resourceUri, renderPixels, STICKER_DEFAULT_SCALE, STICKER_DEFAULT_MIN_SCALE, STICKER_DEFAULT_MAX_SCALE);
    }

    private Sticker(final int styleId, final String resourceUri, final float renderPixels, final float defaultScale, final float minScale, final float maxScale) {
        this.styleId = styleId;
        this.resourceUri = resourceUri;
        this.renderPixels = renderPixels;
        this.defaultScale = defaultScale;
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Sticker Sticker = (Sticker) o;
        return Objects.equal(styleId, Sticker.styleId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(styleId);
    }

}

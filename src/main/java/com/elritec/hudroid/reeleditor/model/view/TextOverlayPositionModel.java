/*
 * Pairs a text overlay position with icon URLs at three pixel densities. An instance is built from
 * TextOverlayPositionMetadata, from explicit values, or as an empty default.
 * getIconPngUrlForResolution picks one of the three URLs from an integer density factor. All
 * fields are final, and equals, hashCode and toString cover all four.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class TextOverlayPositionModel {

    private final TextOverlayPosition mPosition;
    private final String              mIconPngUrl;
    private final String              mIconPng2XUrl;
    private final String              mIconPng3XUrl;

    /**
     * Default instance: position UNKNOWN and all three icon URLs empty.
     */
    public TextOverlayPositionModel() {
        this(TextOverlayPosition.UNKNOWN,
             "",
             "",
             "");
    }

    public TextOverlayPositionModel(TextOverlayPositionMetadata metadata) {
        // Copies the four metadata getters as they return. metadata must not be null, because its
        // getters are called at once.
        this(metadata.getPosition(),
             metadata.getIconPngUrl(),
             metadata.getIconPng2XUrl(),
             metadata.getIconPng3XUrl());
    }

    public TextOverlayPositionModel(TextOverlayPosition position,
                                    String              iconPngUrl,
                                    String              iconPng2XUrl,
                                    String              iconPng3XUrl) {
        mPosition = position;
        mIconPngUrl = iconPngUrl;
        mIconPng2XUrl = iconPng2XUrl;
        mIconPng3XUrl = iconPng3XUrl;
    }

    // ----------------------------------------------------------------------------------
    // Methods: Getters
    // ----------------------------------------------------------------------------------

    public String getIconPng2XUrl() {
        return mIconPng2XUrl;
    }

    public String getIconPng3XUrl() {
        return mIconPng3XUrl;
    }

    public String getIconPngUrl() {
        return mIconPngUrl;
    }

    public String getIconPngUrlForResolution(int resolution) {
        // Only 3 and 2 select the larger icons. Every other value falls back to the base URL, so 4
        // returns mIconPngUrl rather than the 3x one, and so do 1, 0 and negative values.
        switch (resolution) {
            case 3:
                return mIconPng3XUrl;
            case 2:
                return mIconPng2XUrl;
            default:
                return mIconPngUrl;
        }
    }

    public TextOverlayPosition getPosition() {
        return mPosition;
    }

    // ----------------------------------------------------------------------------------
    // Methods: Java Object
    // ----------------------------------------------------------------------------------

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        TextOverlayPositionModel that = (TextOverlayPositionModel) o;
        // mPosition is compared by identity with ==. The URLs are compared by value through
        // Objects.equal, where null equals null.
        return mPosition == that.mPosition &&
               Objects.equal(mIconPngUrl, that.mIconPngUrl) &&
               Objects.equal(mIconPng2XUrl, that.mIconPng2XUrl) &&
               Objects.equal(mIconPng3XUrl, that.mIconPng3XUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mPosition, mIconPngUrl, mIconPng2XUrl, mIconPng3XUrl);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("mPosition", mPosition)
                .add("mIconPngUrl", mIconPngUrl)
                .add("mIconPng2XUrl", mIconPng2XUrl)
                .add("mIconPng3XUrl", mIconPng3XUrl)
                .toString();
    }
}

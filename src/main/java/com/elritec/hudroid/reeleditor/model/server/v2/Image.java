package com.elritec.hudroid.reeleditor.model.server.v2;

import serialization.FieldReference;
import serialization.ServerField;

import objects.ObjectUtils;
import objects.ToStringHelper;

/**
 * Image referenced by server id and URIs. All three fields stay null until set.
 */
public class Image {

    @FieldReference("imageBaseUri")
    @ServerField
    private String imageBaseUri;

    @FieldReference("imageServerId")
    @ServerField
    private Long imageServerId;

    @FieldReference("imageUri")
    @ServerField
    private String imageUri;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals an Image.
        if (o == null || getClass() != o.getClass()) return false;
        final Image image = (Image) o;
        // Compares the same three fields that hashCode hashes. Keep both in step when adding a
        // field.
        return ObjectUtils.equals(imageServerId, image.imageServerId) && ObjectUtils.equals(imageBaseUri, image.imageBaseUri) && ObjectUtils.equals(imageUri, image.imageUri);
    }

    public String getImageBaseUri() {
        return imageBaseUri;
    }

    public Long getImageServerId() {
        return imageServerId;
    }

    public String getImageUri() {
        return imageUri;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(imageServerId, imageBaseUri, imageUri);
    }

    public Image setImageBaseUri(final String imageBaseUri) {
        this.imageBaseUri = imageBaseUri;
        return this;
    }

    public Image setImageServerId(final Long imageServerId) {
        this.imageServerId = imageServerId;
        return this;
    }

    public Image setImageUri(final String imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    @Override
    public String toString() {
        return ToStringHelper.toStringHelper(this).add("imageServerId", imageServerId).add("imageBaseUri", imageBaseUri).add("imageUri", imageUri).toString();
    }

    public boolean canEqual( final Object other ) {
        return (other instanceof Image);
    }
}

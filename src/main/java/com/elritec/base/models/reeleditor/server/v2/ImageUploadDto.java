package com.elritec.base.models.reeleditor.server.v2;

import ci.ExcludeFromSerialization;
import ci.FieldReference;

import yf.ToStringHelper;
import yf.ObjectUtils;

public class ImageUploadDto {
    @ExcludeFromSerialization
    @FieldReference("imageBaseUri")
    private String imageBaseUri;
    @ExcludeFromSerialization
    @FieldReference("imageServerId")
    private Long imageServerId;
    @ExcludeFromSerialization
    @FieldReference("imageUri")
    private String imageUri;

    public boolean canEqual(Object other) {
        return other instanceof ImageUploadDto;
    }

    /**
     * Requires the exact runtime class, so a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImageUploadDto that = (ImageUploadDto) o;
        return ObjectUtils.equal(this.imageUri, that.imageUri) && ObjectUtils.equal(this.imageBaseUri, that.imageBaseUri) && ObjectUtils.equal(this.imageServerId, that.imageServerId);
    }

    public String getImageBaseUri() {
        return this.imageBaseUri;
    }

    public Long getImageServerId() {
        return this.imageServerId;
    }

    public String getImageUri() {
        return this.imageUri;
    }

    /**
     * Hashes the same three fields that equals compares. Add any new field to both.
     */
    @Override
    public int hashCode() {
        return ObjectUtils.hash(this.imageUri, this.imageBaseUri, this.imageServerId);
    }

    /**
     * Setters return this so calls can be chained.
     */
    public ImageUploadDto setImageBaseUri(String imageBaseUri) {
        this.imageBaseUri = imageBaseUri;
        return this;
    }

    public ImageUploadDto setImageServerId(Long imageServerId) {
        this.imageServerId = imageServerId;
        return this;
    }

    public ImageUploadDto setImageUri(String imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    @Override
    public String toString() {
        return ToStringHelper.toStringHelper(this).add("imageUri", this.imageUri).add("imageBaseUri", this.imageBaseUri).add("imageServerId", this.imageServerId).toString();
    }
}

/*
 * Value object for an uploaded image's URI, base URI and server id, exposed to Gson under the same
 * JSON names. Setters return this so calls chain, and equals, hashCode and toString all use the
 * same three fields.
 */
package com.elritec.base.models.reeleditor.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ImageUploadDto {
    @Expose
    @SerializedName("imageBaseUri")
    private String imageBaseUri;
    @Expose
    @SerializedName("imageServerId")
    private Long imageServerId;
    @Expose
    @SerializedName("imageUri")
    private String imageUri;

    public boolean canEqual(Object other) {
        return other instanceof ImageUploadDto;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals an ImageUploadDto
        // even with matching fields; canEqual is not consulted.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImageUploadDto that = (ImageUploadDto) o;
        // Objects.equal treats two nulls as equal, so two fresh instances with nothing set are
        // equal.
        return Objects.equal(this.imageUri, that.imageUri) && Objects.equal(this.imageBaseUri, that.imageBaseUri) && Objects.equal(this.imageServerId, that.imageServerId);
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

    @Override
    public int hashCode() {
        return Objects.hashCode(this.imageUri, this.imageBaseUri, this.imageServerId);
    }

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
        // Prints, for example, ImageUploadDto{imageUri=a, imageBaseUri=b, imageServerId=7}.
        return MoreObjects.toStringHelper(this).add("imageUri", this.imageUri).add("imageBaseUri", this.imageBaseUri).add("imageServerId", this.imageServerId).toString();
    }
}

/*
 * Holds an image's server id and two URI strings as Gson-mapped fields, with value equality over
 * all three.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

public class Image {

    /**
     * imageBaseUri and imageUri are separate strings; nothing here joins them or checks one
     * against the other.
     */
    @SerializedName("imageBaseUri")
    @Expose
    private String imageBaseUri;

    @SerializedName("imageServerId")
    @Expose
    private Long imageServerId;

    @SerializedName("imageUri")
    @Expose
    private String imageUri;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Image image = (Image) o;
        return Objects.equal(imageServerId, image.imageServerId) && Objects.equal(imageBaseUri, image.imageBaseUri) && Objects.equal(imageUri, image.imageUri);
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
        // Guava's Objects.hashCode works like Arrays.hashCode: it starts at 1, and for each field
        // multiplies by 31 and adds the field's hash, with null adding 0. An image with all three
        // fields null hashes to 31*(31*(31*1+0)+0)+0 = 29791.
        return Objects.hashCode(imageServerId, imageBaseUri, imageUri);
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
        return MoreObjects.toStringHelper(this).add("imageServerId", imageServerId).add("imageBaseUri", imageBaseUri).add("imageUri", imageUri).toString();
    }

    public boolean canEqual( final Object other ) {
        return (other instanceof Image);
    }
}

package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageUploadDto {

    @Expose
    @SerializedName("imageUri")
    private String imageUri;
    @Expose
    @SerializedName("imageBaseUri")
    private String imageBaseUri;
    /**
     * A Long rather than a long, so it can stay null until a server id is set.
     */
    @Expose
    @SerializedName("imageServerId")
    private Long imageServerId;

    /**
     * @return ImageUri used for file upload
     */
    public String getImageUri() {
        return imageUri;
    }
    /**
     * Setters return this so calls can be chained.
     */
    public ImageUploadDto setImageUri(String imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    /**
     * @return ImageUri used after a file has been uploaded successfully
     */
    public String getImageBaseUri() {
        return imageBaseUri;
    }

    /**
     * Image url used to later retrieve the file from the servers after upload.
     * @param imageBaseUri Set after a file has been uploaded successful
     */
    public ImageUploadDto setImageBaseUri(String imageBaseUri) {
        this.imageBaseUri = imageBaseUri;
        return this;
    }

    public Long getImageServerId() {
        return imageServerId;
    }

    /**
     * Set after a file has been uploaded successful
     * @param imageServerId Server id of the image
     */
    public ImageUploadDto setImageServerId(Long imageServerId) {
        this.imageServerId = imageServerId;
        return this;
    }

    /**
     * Needs an exact class match, so a subclass instance never equals an ImageUploadDto. equals
     * and hashCode must stay on the same three fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImageUploadDto that = (ImageUploadDto) o;

        return (Objects.equal(imageUri, that.imageUri) &&
                Objects.equal(imageBaseUri, that.imageBaseUri) &&
                Objects.equal(imageServerId, that.imageServerId));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(imageUri, imageBaseUri, imageServerId);
    }

    protected boolean canEqual(Object other) {
        return other instanceof ImageUploadDto;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("imageUri", imageUri)
                .add("imageBaseUri", imageBaseUri)
                .add("imageServerId", imageServerId)
                .toString();
    }
}

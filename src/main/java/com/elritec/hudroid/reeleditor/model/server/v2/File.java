/*
 * Holds one file entry of a clip as Gson-mapped fields. equals, hashCode and toString all cover
 * the same six fields, so Clip's comparison of its files list works element by element.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

/**
 * Within this package the simple name File means this class and not java.io.File, so Clip's List
 * of File resolves here. Code elsewhere that uses both must fully qualify one of them.
 */
public class File {

    /**
     * fileType, quality and status are plain Long codes stored as parsed. The class gives their
     * values no meaning or range, and each is null when the JSON lacks the key or holds null.
     */
    @SerializedName("fileType")
    @Expose
    private Long fileType;

    /**
     * A boxed Boolean, so a missing key leaves it null, and testing getHasAudio() directly in a
     * condition then throws NullPointerException on unboxing.
     */
    @SerializedName("hasAudio")
    @Expose
    private Boolean hasAudio;

    @SerializedName("quality")
    @Expose
    private Long quality;

    @SerializedName("status")
    @Expose
    private Long status;

    @SerializedName("videoUri")
    @Expose
    private String videoUri;

    @SerializedName("videoUriBase")
    @Expose
    private String videoUriBase;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final File file = (File) o;
        return Objects.equal(fileType, file.fileType) && Objects.equal(quality, file.quality) && Objects.equal(videoUriBase, file.videoUriBase) && Objects.equal(hasAudio, file.hasAudio) && Objects.equal(status, file.status) && Objects.equal(videoUri, file.videoUri);
    }

    public Long getFileType() {
        return fileType;
    }

    public Boolean getHasAudio() {
        return hasAudio;
    }

    public Long getQuality() {
        return quality;
    }

    public Long getStatus() {
        return status;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public String getVideoUriBase() {
        return videoUriBase;
    }

    @Override
    public int hashCode() {
        // Covers the same field set as equals, in a different order, which is enough for equal
        // files to hash alike.
        return Objects.hashCode(fileType, quality, videoUriBase, hasAudio, status, videoUri);
    }

    public File setFileType(final Long fileType) {
        this.fileType = fileType;
        return this;
    }

    public File setHasAudio(final Boolean hasAudio) {
        this.hasAudio = hasAudio;
        return this;
    }

    public File setQuality(final Long quality) {
        this.quality = quality;
        return this;
    }

    public File setStatus(final Long status) {
        this.status = status;
        return this;
    }

    public File setVideoUri(final String videoUri) {
        this.videoUri = videoUri;
        return this;
    }

    public File setVideoUriBase(final String videoUriBase) {
        this.videoUriBase = videoUriBase;
        return this;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("fileType", fileType).add("quality", quality).add("videoUriBase", videoUriBase).add("hasAudio", hasAudio).add("status", status).add("videoUri", videoUri).toString();
    }

    public boolean canEqual( final Object other ) {
        return (other instanceof File);
    }
}

package com.elritec.hudroid.reeleditor.model.server.v2;

import serialization.FieldReference;
import serialization.ServerField;

import objects.ObjectUtils;
import objects.ToStringHelper;

/**
 * Element of a Clip's files list. Every field is boxed and stays null until set, so readers must
 * handle null.
 */
public class File {

    @FieldReference("fileType")
    @ServerField
    private Long fileType;

    @FieldReference("hasAudio")
    @ServerField
    private Boolean hasAudio;

    @FieldReference("quality")
    @ServerField
    private Long quality;

    @FieldReference("status")
    @ServerField
    private Long status;

    @FieldReference("videoUri")
    @ServerField
    private String videoUri;

    @FieldReference("videoUriBase")
    @ServerField
    private String videoUriBase;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a File.
        if (o == null || getClass() != o.getClass()) return false;
        final File file = (File) o;
        // Covers the same six fields that hashCode hashes. Keep the two lists in step when adding
        // a field.
        return ObjectUtils.equals(fileType, file.fileType) && ObjectUtils.equals(quality, file.quality) && ObjectUtils.equals(videoUriBase, file.videoUriBase) && ObjectUtils.equals(hasAudio, file.hasAudio) && ObjectUtils.equals(status, file.status) && ObjectUtils.equals(videoUri, file.videoUri);
    }

    public Long getFileType() {
        return fileType;
    }

    /**
     * May return null. Unboxing it straight into a boolean throws a NullPointerException.
     */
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
        return ObjectUtils.hash(fileType, quality, videoUriBase, hasAudio, status, videoUri);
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
        return ToStringHelper.toStringHelper(this).add("fileType", fileType).add("quality", quality).add("videoUriBase", videoUriBase).add("hasAudio", hasAudio).add("status", status).add("videoUri", videoUri).toString();
    }

    public boolean canEqual( final Object other ) {
        return (other instanceof File);
    }
}

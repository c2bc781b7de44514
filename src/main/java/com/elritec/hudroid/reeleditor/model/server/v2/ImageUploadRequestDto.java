package com.elritec.hudroid.reeleditor.model.server.v2;

import serialization.FieldReference;
import serialization.ServerField;

import objects.ObjectUtils;
import objects.ToStringHelper;

public class ImageUploadRequestDto {

    /**
     * The array is stored and returned as is, with no copy. Later writes by the caller or by
     * whoever reads it change this request.
     */
    @FieldReference("file")
    @ServerField
    private byte[] file;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ImageUploadRequestDto dto = (ImageUploadRequestDto) o;
        return ObjectUtils.equals(file, dto.file);
    }

    public byte[] getFile() {
        return file;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(file);
    }

    public ImageUploadRequestDto setFile(byte[] file) {
        this.file = file;
        return this;
    }

    @Override
    public String toString() {
        return ToStringHelper.toStringHelper(this).add("file", file).toString();
    }

    public boolean canEqual( final Object other ) {
        return (other instanceof ImageUploadRequestDto);
    }
}

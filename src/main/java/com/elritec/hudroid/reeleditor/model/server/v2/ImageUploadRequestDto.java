/*
 * Wraps a raw byte array under the JSON key "file" and compares it by content.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import com.google.common.base.MoreObjects;

import java.util.Arrays;

public class ImageUploadRequestDto {

    /**
     * Under Gson's default handling a byte[] is written as a JSON array of numbers, not as a
     * base64 string.
     */
    @SerializedName("file")
    @Expose
    private byte[] file;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ImageUploadRequestDto dto = (ImageUploadRequestDto) o;
        // Arrays.equals compares length and then each byte, so two objects holding different
        // arrays with the same bytes are equal, and two null arrays are equal too.
        return Arrays.equals(file, dto.file);
    }

    public byte[] getFile() {
        return file;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(file);
    }

    /**
     * Stores the caller's array itself, so changing its bytes later changes this object's
     * hashCode; for bytes {1, 2} the hash is 31*(31*1+1)+2 = 994.
     */
    public ImageUploadRequestDto setFile(byte[] file) {
        this.file = file;
        return this;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("file", file).toString();
    }

    public boolean canEqual( final Object other ) {
        return (other instanceof ImageUploadRequestDto);
    }
}

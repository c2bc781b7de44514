package com.elritec.hudroid.reeleditor.model.server.v2;

import serialization.FieldReference;
import serialization.ServerField;

import objects.ObjectUtils;
import objects.ToStringHelper;

public class ImageUploadAuthorizationDto {

    /**
     * The value = form means the same as the single-argument form used in the other classes.
     */
    @FieldReference(value = "sqlId")
    @ServerField
    private String sqlId;

    @FieldReference(value = "userId")
    @ServerField
    private String userId;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ImageUploadAuthorizationDto dto = (ImageUploadAuthorizationDto) o;
        // Equality covers userId and sqlId only, and hashCode hashes the same pair. Either may be
        // null until set.
        return ObjectUtils.equals(userId, dto.userId) && ObjectUtils.equals(sqlId, dto.sqlId);
    }

    public String getSqlId() {
        return sqlId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(userId, sqlId);
    }

    public ImageUploadAuthorizationDto setSqlId(final String sqlId) {
        this.sqlId = sqlId;
        return this;
    }

    public ImageUploadAuthorizationDto setUserId(final String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String toString() {
        return ToStringHelper.toStringHelper(this).add("userId", userId).add("sqlId", sqlId).toString();
    }

    public boolean canEqual( final Object other ) {
        return (other instanceof ImageUploadAuthorizationDto);
    }
}

/*
 * Carries a sqlId and userId pair as Gson-mapped strings, compared by value over both.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

public class ImageUploadAuthorizationDto {

    /**
     * Writing value = "sqlId" is the same as the short form used in the other classes. Both ids
     * stay null until set or parsed.
     */
    @SerializedName(value = "sqlId")
    @Expose
    private String sqlId;

    @SerializedName(value = "userId")
    @Expose
    private String userId;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ImageUploadAuthorizationDto dto = (ImageUploadAuthorizationDto) o;
        return Objects.equal(userId, dto.userId) && Objects.equal(sqlId, dto.sqlId);
    }

    public String getSqlId() {
        return sqlId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // With both fields null this gives 31*(31*1+0)+0 = 961. The argument order differs from
        // equals, but both cover the same two fields, so equal objects still hash alike.
        return Objects.hashCode(userId, sqlId);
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
        return MoreObjects.toStringHelper(this).add("userId", userId).add("sqlId", sqlId).toString();
    }

    public boolean canEqual( final Object other ) {
        return (other instanceof ImageUploadAuthorizationDto);
    }
}

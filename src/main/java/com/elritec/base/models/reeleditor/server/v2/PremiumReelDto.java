package com.elritec.base.models.reeleditor.server.v2;

import ci.ExcludeFromSerialization;
import ci.FieldReference;

import yf.ToStringHelper;
import yf.ObjectUtils;

public class PremiumReelDto {
    @ExcludeFromSerialization
    @FieldReference("reelId")
    private String reelId;

    public boolean canEqual(Object other) {
        return other instanceof PremiumReelDto;
    }

    /**
     * Requires an exact runtime class match, and equality depends only on reelId.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PremiumReelDto that = (PremiumReelDto) o;
        return ObjectUtils.equal(this.reelId, that.reelId);
    }

    public String getReelId() {
        return this.reelId;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(this.reelId);
    }

    public PremiumReelDto setReelId(String reelId) {
        this.reelId = reelId;
        return this;
    }

    @Override
    public String toString() {
        return ToStringHelper.toStringHelper(this).add("reelId", this.reelId).toString();
    }
}

/*
 * Value object holding a reel id exposed to Gson as reelId; the setter returns this for chaining,
 * and equals, hashCode and toString all rest on that one id.
 */
package com.elritec.base.models.reeleditor.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class PremiumReelDto {
    @Expose
    @SerializedName("reelId")
    private String reelId;

    public boolean canEqual(Object other) {
        return other instanceof PremiumReelDto;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Requires the exact same class, so subclasses never compare equal; canEqual is not
        // consulted here.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PremiumReelDto that = (PremiumReelDto) o;
        // Two null ids count as equal.
        return Objects.equal(this.reelId, that.reelId);
    }

    public String getReelId() {
        return this.reelId;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.reelId);
    }

    public PremiumReelDto setReelId(String reelId) {
        this.reelId = reelId;
        return this;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("reelId", this.reelId).toString();
    }
}

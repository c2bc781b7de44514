/*
 * Carries one reel id as a Gson-serialized field with a fluent setter and value-based equality and
 * hashing.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumReelDto {

    @Expose
    @SerializedName("reelId")
    private String reelId;

    /**
     * @return The reel id for the premium reel
     */
    public String getReelId() {
        return reelId;
    }

    /**
     * Set the reel id of the premium reel
     * @param reelId The premium reel id
     */
    public PremiumReelDto setReelId(String reelId) {
        // Returning this lets calls chain, for example new PremiumReelDto().setReelId(id).
        this.reelId = reelId;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a PremiumReelDto, even with
        // the same reelId.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PremiumReelDto that = (PremiumReelDto) o;

        // Objects.equal treats two null ids as equal, which is consistent with hashCode also
        // accepting a null id.
        return Objects.equal(reelId, that.reelId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(reelId);
    }

    protected boolean canEqual(Object other) {
        return other instanceof PremiumReelDto;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("reelId", reelId)
                .toString();
    }
}

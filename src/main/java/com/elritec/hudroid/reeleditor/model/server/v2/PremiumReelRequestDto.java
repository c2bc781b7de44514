/*
 * Wraps a single Highlight as the JSON body field "highlight", with Gson annotations for the key
 * and Guava helpers for value equality, hashing and a readable dump.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class PremiumReelRequestDto {
  /**
   * Stays null until set. equals, hashCode and toString all accept null here, because Guava's
   * Objects and MoreObjects helpers treat null as an ordinary value.
   */
  @Expose
  @SerializedName("highlight")
  private Highlight highlight;

  public boolean canEqual(Object other) {
    return other instanceof PremiumReelRequestDto;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing runtime classes instead of using instanceof means an instance of any subclass
    // never equals a plain PremiumReelRequestDto.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PremiumReelRequestDto that = (PremiumReelRequestDto) o;
    return Objects.equal(this.highlight, that.highlight);
  }

  public Highlight getHighlight() {
    return highlight;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
        highlight);
  }

  /**
   * Returns this so calls can be chained, e.g. new PremiumReelRequestDto().setHighlight(h) yields
   * the filled request in one expression.
   */
  public PremiumReelRequestDto setHighlight(Highlight value) {
    highlight = value;
    return this;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("highlight", highlight)
        .toString();
  }
}

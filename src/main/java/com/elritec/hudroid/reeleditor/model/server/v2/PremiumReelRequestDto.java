package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

import yf.j_2;
import yf.k_2;

/**
 * Request body that wraps one highlight under the "highlight" key. The highlight stays null until
 * it is set.
 */
public class PremiumReelRequestDto {
  @a_2
  @c_2("highlight")
  private Highlight highlight;

  public boolean canEqual(Object other) {
    return other instanceof PremiumReelRequestDto;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, so a subclass instance never equals a plain one, whatever its
    // highlight.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PremiumReelRequestDto that = (PremiumReelRequestDto) o;
    return k_2.a(this.highlight, that.highlight);
  }

  public Highlight getHighlight() {
    return highlight;
  }

  @Override
  public int hashCode() {
    return k_2.b(
        highlight);
  }

  public PremiumReelRequestDto setHighlight(Highlight value) {
    highlight = value;
    return this;
  }

  @Override
  public String toString() {
    return j_2.b(this)
        .d("highlight", highlight)
        .toString();
  }
}

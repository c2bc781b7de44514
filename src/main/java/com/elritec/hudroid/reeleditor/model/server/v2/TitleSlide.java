/*
 * Base record for a title slide in a reel, holding its position (order) and how long it is shown
 * (durationMs). Each subclass adds a constant layout field matching one TitleSlideLayoutEnum
 * value, plus any content fields of its own. Subclasses with content override equals, hashCode and
 * toString to cover those fields together with order and durationMs. Subclasses without content
 * rely on this class's equality, which still tells them apart by runtime class.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class TitleSlide {
  /**
   * Protected so that subclass equals, hashCode and toString can read it directly.
   */
  @Expose
  @SerializedName("order")
  protected Long order;

  @Expose
  @SerializedName("durationMs")
  protected Long durationMs;

  public boolean canEqual(Object other) {
    return other instanceof TitleSlide;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because of the getClass check, a TitleSlidePremiumIntro and a TitleSlideSeasonIntro with the
    // same order and durationMs are unequal, while two TitleSlidePremiumIntro instances with those
    // values are equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TitleSlide that = (TitleSlide) o;
    return Objects.equal(this.order, that.order)
        && Objects.equal(this.durationMs, that.durationMs);
  }

  public Long getDurationMs() {
    return durationMs;
  }

  public Long getOrder() {
    return order;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
        order,
        durationMs);
  }

  public TitleSlide setDurationMs(Long value) {
    durationMs = value;
    return this;
  }

  public TitleSlide setOrder(Long value) {
    order = value;
    return this;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("order", order)
        .add("durationMs", durationMs)
        .toString();
  }

  /**
   * Each constant equals the layout fixed in one subclass: 0 TitleSlideTitleSubtitle, 1
   * TitleSlideTitleText, 2 TitleSlideVersus, 3 TitleSlideImageOnly, 4 TitleSlideTopPlayIntro, 5
   * TitleSlidePremiumIntro, 6 TitleSlideSeasonIntro. A new layout needs both a constant and a
   * subclass carrying the matching value.
   */
  public static final class TitleSlideLayoutEnum {
    public static final int TITLE_SUBTITLE = 0;
    public static final int TITLE_TEXT = 1;
    public static final int VERSUS = 2;
    public static final int IMAGE_ONLY = 3;
    public static final int TOP_PLAY_INTRO = 4;
    public static final int PREMIUM_INTRO = 5;
    public static final int SEASON_INTRO = 6;

    /**
     * Convenience annotation for layout.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleSlideLayout {
    }
  }
}

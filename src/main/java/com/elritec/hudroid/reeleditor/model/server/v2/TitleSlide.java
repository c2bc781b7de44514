package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import yf.j_2;
import yf.k_2;

/**
 * Base of the slide layouts. Each subclass fixes its own layout number. order and durationMs are
 * protected so subclasses can include them in equals and hashCode.
 */
public class TitleSlide {
  @a_2
  @c_2("order")
  protected Long order;

  @a_2
  @c_2("durationMs")
  protected Long durationMs;

  public boolean canEqual(Object other) {
    return other instanceof TitleSlide;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because of the exact class check, slides of different layouts never compare equal, even with
    // the same order and duration.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TitleSlide that = (TitleSlide) o;
    return k_2.a(this.order, that.order)
        && k_2.a(this.durationMs, that.durationMs);
  }

  public Long getDurationMs() {
    return durationMs;
  }

  public Long getOrder() {
    return order;
  }

  @Override
  public int hashCode() {
    return k_2.b(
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
    return j_2.b(this)
        .d("order", order)
        .d("durationMs", durationMs)
        .toString();
  }

  /**
   * Each value matches the layout constant of one subclass, for example IMAGE_ONLY 3 in
   * TitleSlideImageOnly. Keep them in step.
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
